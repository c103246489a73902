package app.ui.shell

import i0.e0_2
import i0.f0_2
import i0.g2_2

class TextSlot(val modifier: g1.c_2) : (l0.j_2, Int) -> Unit {
    override fun invoke(composer: l0.j_2, changed: Int) {
        // Masks with 11: changed = 6 gives 2, which takes the first branch if composer.t() holds.
        if (changed and 11 == 2 && composer.t()) {
            composer.w()
        } else {
            g2_2.a(modifier, "", null, (composer.H(f0_2.a_5) as e0_2).f(), composer, 56, 4)
        }
    }
}
