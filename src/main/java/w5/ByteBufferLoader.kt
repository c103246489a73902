package w5

import java.nio.ByteBuffer
import coil.request.Options

/** Loads a [ByteArray] into a [ByteBuffer]. */
class ByteBufferLoader : ModelLoader<ByteArray, ByteBuffer> {
    /**
     * ByteBuffer.wrap shares the array, so later writes to model show through the buffer.
     */
    override fun load(model: ByteArray, requestContext: Options): ByteBuffer {
        return ByteBuffer.wrap(model)
    }
}
