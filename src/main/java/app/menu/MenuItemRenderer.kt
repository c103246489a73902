/*
 * Draws one entry of a lazily listed menu, picked from menuItems by index, with its optional icon,
 * badge and expand arrow. An item is drawn expanded when its key equals selectedRoute.value, which
 * is the only state shared across items, so a change to it recomposes every row that reads it.
 * Taps on the header row go to MenuItemClickAction, which receives the state, this item's selected
 * flag, the item and the NavController. Taps on a sub-route row go to MenuItemClick, which
 * navigates away. Every clickable shares one interactionSource and draws no press indication.
 */
package app.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import app.image.rememberImagePainter
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu.MenuData
import wh.AppColors
import wh.AppDimens

/**
 * Holds the list, selection state and navigation used by every rendered entry; invoke takes a
 * LazyItemScope and an index, the shape of a lazy list item callback.
 */
class MenuItemRenderer(val menuItems: List<MenuData>, val selectedRoute: MutableState<String?>, val interactionSource: MutableInteractionSource, val navController: NavController) {

    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
        // get throws IndexOutOfBoundsException for an index outside menuItems, so callers must
        // pass indices in 0 until menuItems.size.
        val data = this.menuItems.get(index)
        // Because == is null-aware, an item whose key is null counts as selected while
        // selectedRoute.value is also null.
        val selected = data.key == this.selectedRoute.value
        // The pale blue background goes to every item whose key matches the first item's key, not
        // just index 0; with keys home, orders, home, both home entries are pale blue.
        Column(
            modifier = Modifier.background(if (data.key == this.menuItems.get(0).key) AppColors.paleBlue else AppColors.white)
                .padding(AppDimens.space20)
                .fillMaxWidth()
        ) {
            // The whole header row is one tap target, and the selected value passed here is the
            // one computed in this composition.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = MenuItemClickAction(
                            selectedRoute,
                            selected,
                            data,
                            navController
                        )
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // isNullOrEmpty treats a null and an empty icon string alike, and the label below
                // uses the same test to drop its start padding.
                if (!data.icon.isNullOrEmpty()) {
                    Box(
                        modifier = Modifier.size(AppDimens.space24, AppDimens.space24)
                    ) {
                        // The icon string doubles as contentDescription, and Crop fills the
                        // space24 square, cutting off any overflow.
                        Image(
                            painter = rememberImagePainter(data.icon),
                            contentDescription = data.icon,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                }

                // weight(1f, fill = true) gives the label all width left after the icon, badge and
                // arrow, pushing those to the row's far end. If label is null, toString renders
                // the text null.
                Text(
                    text = data.label.toString(),
                    modifier = Modifier
                        .weight(1.0f, true)
                        .padding(
                            start = if (!data.icon.isNullOrEmpty()) AppDimens.space10 else AppDimens.noSpace
                        ),
                    color = AppColors.darkTeal,
                    fontSize = AppDimens.fontSize16,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily.SansSerif
                )

                // The header badge needs a non-empty icon to appear; a badge with a label but no
                // icon draws nothing here, while sub-route badges below test the label instead.
                data.badge?.let { badge ->
                    if (!badge.icon.isNullOrEmpty()) {
                        // Background comes before padding, so it covers the padding, and size
                        // comes after, so badgeWidth by space20 is the content area inside that
                        // padding.
                        Box(
                            modifier = Modifier
                                .background(AppColors.ice, MaterialTheme.shapes.medium)
                                .alignByBaseline()
                                .padding(
                                    horizontal = AppDimens.space8,
                                    vertical = AppDimens.space4
                                )
                                .size(AppDimens.badgeWidth, AppDimens.space20)
                        ) {
                            // The image and text are anchored to opposite ends of the same Box, so
                            // they overlap when badgeWidth is too narrow for both.
                            Image(
                                painter = rememberImagePainter(badge.icon),
                                contentDescription = badge.icon,
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .padding(start = AppDimens.space8),
                                contentScale = ContentScale.Crop
                            )
                            Text(
                                text = badge.label.toString(),
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(start = AppDimens.space8, end = AppDimens.badgeEndPadding),
                                color = AppColors.white,
                                fontSize = AppDimens.fontSize14,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                }

                // Expand/collapse arrow for items that have sub-routes
                if (!data.subRoutes.isNullOrEmpty()) {
                    // The arrow points up while expanded and down while collapsed; a null
                    // contentDescription leaves it unannounced by accessibility services.
                    Icon(
                        imageVector = if (selected) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                        contentDescription = null,
                        modifier = Modifier.alignByBaseline(),
                        tint = AppColors.darkTeal
                    )
                }
            }

            // Sub-routes are composed only while selected, so collapsing removes them from the
            // composition instead of hiding them; a null subRoutes list draws nothing.
            if (selected) {
                // Each row gets a fresh MenuItemClick bound to its own route, created again on
                // every recomposition.
                data.subRoutes?.forEach { route ->
                    Row(
                        modifier = Modifier
                            .background(Color.White)
                            .padding(vertical = AppDimens.space12)
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = MenuItemClick(route, navController)
                            ),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = route.label.toString(),
                            modifier = Modifier.padding(AppDimens.subRouteTextPadding),
                            color = AppColors.darkTeal,
                            fontSize = AppDimens.fontSize14,
                            fontWeight = FontWeight.Normal
                        )

                        // This badge appears when its label is non-empty, even if its icon is null
                        // or empty, and that icon value is still handed to rememberImagePainter.
                        route.badge?.let { badge ->
                            if (!badge.label.isNullOrEmpty()) {
                                Box(
                                    modifier = Modifier
                                        .background(AppColors.ice, MaterialTheme.shapes.medium)
                                        .align(Alignment.CenterVertically)
                                        .padding(
                                            horizontal = AppDimens.space8,
                                            vertical = AppDimens.space4
                                        )
                                        .size(AppDimens.badgeWidth, AppDimens.space20)
                                ) {
                                    // With no contentScale given, Image falls back to its default,
                                    // ContentScale.Fit.
                                    Image(
                                        painter = rememberImagePainter(badge.icon),
                                        contentDescription = badge.icon,
                                        modifier = Modifier
                                            .align(Alignment.CenterStart)
                                            .padding(start = AppDimens.space8)
                                    )
                                    Text(
                                        text = badge.label.toString(),
                                        modifier = Modifier
                                            .align(Alignment.CenterEnd)
                                            .padding(end = AppDimens.badgeEndPadding),
                                        color = AppColors.white,
                                        fontSize = AppDimens.fontSize14,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                }
                            }
                        }
                    }
                    // Every sub-route is followed by its own full-width divider, so the last one
                    // closes the expanded block.
                    Divider(
                        color = AppColors.divider,
                        thickness = AppDimens.space1
                    )
                }
            }
        }

        // Only collapsed items get this inset divider, placed below the Column. Expanded items
        // rely on the sub-route dividers, so an expanded item with no sub-routes ends with no
        // divider at all.
        if (!selected) {
            Divider(
                modifier = Modifier
                    .padding(start = AppDimens.space16, end = AppDimens.space16),
                color = AppColors.divider,
                thickness = AppDimens.space1
            )
        }
    }
}
