package app.login.state

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.phone.Operators

/** A phone entry's title for the operator list (its number); the data carries no logo. */
val Operators.operator: String? get() = phone
val Operators.img: Int? get() = null

/** One selectable row of the operator list: radio button, optional logo, title. */
@Composable
fun ButtonOperator(title: String?, imageRes: Int?, isSelected: Boolean, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = isSelected, onClick = onClick)
        imageRes?.let { Image(painterResource(it), contentDescription = null) }
        Text(title.orEmpty())
    }
}
