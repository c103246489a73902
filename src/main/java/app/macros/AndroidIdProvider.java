/*
 * Macro provider that reads the device's android_id secure setting through the stored context's
 * content resolver and returns it as a StringValue. It accepts no arguments and yields UNDEFINED
 * when the setting is absent.
 */
package app.macros;

import android.content.Context;
import android.provider.Settings;

import com.google.common.base.Preconditions;

public final class AndroidIdProvider implements MacroProvider {
    public final Context context;

    public AndroidIdProvider(Context context) {
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    @Override
    public final TemplateValue<?> evaluate(EvalContext evalContext, TemplateValue<?>... args) {
        Preconditions.checkArgument(args != null);
        Preconditions.checkArgument(args.length == 0);
        String androidId = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
        return androidId != null ? new StringValue(androidId) : UndefinedValue.UNDEFINED;
    }
}
