/*
 * Builds a Compose login screen whose middle area swaps between three composable contents: an
 * email and password form, a phone-number picker and a one-time-code entry. The current one is
 * held in the `content` state, and a single bottom button in LoginForm acts on whichever is shown.
 * All screen state lives in remembered MutableState values inside LoginScreen. LaunchedEffects
 * collect the view model flows phoneNumberList, selectedPhoneState, loginEvent and remainingTime,
 * and each one writes that state and switches content. The usual path is: a login call, then an
 * optional phone choice sent through loadSelectedPhone, then code entry submitted through login
 * again, ending in navigation, an invalid-code flag, a lock or an error dialog.
 */
package app.login.state

import android.annotation.SuppressLint
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.navigation.NavHostController
import app.ui.shell.Notification as AppDialog
import app.ui.shell.NotificationType as DialogType
import app.ui.shell.EmailTextField
import app.ui.shell.MessageStyle as OtpFieldState
import app.ui.shell.RegistrationCodeInput as OtpInput
import app.ui.shell.PasswordTextField
import app.ui.shell.Progress as ProgressBar
import app.preferences.UserPreferences
import wh.AppColors
import wh.AppFonts
import app.theme.Dimens
import com.seltaria.pazarama.PazaramaTedarikApp.R
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login.SelectedPhone
import java.util.regex.Pattern
import org.koin.androidx.compose.koinViewModel

/**
 * Composes the whole screen and owns every piece of its state. The opt-in covers
 * LocalSoftwareKeyboardController. The lint suppressions cover reading flow `.value` directly
 * during composition, as the phone picker and the progress calculation do.
 */
@OptIn(ExperimentalComposeUiApi::class)
@SuppressLint("StateFlowValueCalledInComposition", "UnrememberedMutableState")
@Composable
fun LoginScreen(navController: NavHostController) {
    val logo = painterResource(R.drawable.pz_logo)
    // Mail and password are kept as TextFieldValue rather than String so that the cursor selection
    // can be set, as the email click handler does.
    val mail = remember {
        mutableStateOf(TextFieldValue(""))
    }
    val password = remember {
        mutableStateOf(TextFieldValue(""))
    }
    val validEmail = remember(mail.value.text) {
        mutableStateOf(isValidEmail(mail.value.text))
    }
    val loginViewModel: LoginViewModel = koinViewModel()
    // Seeded once from stored preferences when the screen first composes; later changes go only
    // through the checkbox.
    val rememberMe = remember {
        mutableStateOf(UserPreferences.getRememberMe())
    }
    val otp = remember {
        mutableStateOf("")
    }
    // Collected countdown value, read for the remaining-time text and for the progress ratio.
    val remainingTime = loginViewModel.remainingTime.collectAsState()
    val showResendButton = remember {
        mutableStateOf(false)
    }
    val invalidOtpCode = remember {
        mutableStateOf(false)
    }
    // Only the Locked event writes this, and only to true, so within this composition the code
    // area stays passive once locked.
    val isOtpLocked = remember {
        mutableStateOf(false)
    }
    // Disables the bottom button whenever true. It is set by the Locked event and cleared only by
    // a tap on the resend button.
    val threeTimesErrorForButton = remember {
        mutableStateOf(false)
    }
    val otpMessage = remember {
        mutableStateOf("")
    }
    val otpId = remember {
        mutableStateOf("")
    }
    // Used as the key of the countdown effect inside otpContent. Incrementing it restarts the
    // countdown even when the code content is already on screen.
    val timerKey = remember {
        mutableStateOf(0)
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    // When true, the bottom button requests a code for the chosen phone instead of calling login.
    // It is set by a row tap in the picker and cleared when selected-phone data arrives.
    val isSendButton = remember {
        mutableStateOf(false)
    }
    // Switches the button label to "Gönder". It is true while the phone picker is shown and false
    // once code content appears.
    val isNumberButton = remember {
        mutableStateOf(false)
    }
    // Holds the key of the tapped phone row. It is combined with the stored user id into a
    // SelectedPhone for both send and resend.
    val selectedPhoneNumber = remember {
        mutableStateOf("")
    }
    val isPhoneSelected = remember {
        mutableStateOf(false)
    }

    // Resend clears the typed code, hides itself, lifts the button lock and asks again for a code
    // for the same phone. If selectedPhoneState then emits data, its collector restarts the
    // countdown.
    val resendButton = @Composable {
        IconButton(
            onClick = {
                otp.value = ""
                showResendButton.value = false
                threeTimesErrorForButton.value = false
                loginViewModel.loadSelectedPhone(
                    SelectedPhone(UserPreferences.getUserId().orEmpty(), selectedPhoneNumber.value)
                )
            },
            modifier = if (isOtpLocked.value)
                Modifier.fillMaxWidth().padding(top = Dimens.buttonTopPadding)
            else
                Modifier.fillMaxWidth(),
            enabled = !isOtpLocked.value
        ) {
            Text(
                text = "Kodu Tekrar Gönder",
                color = if (isOtpLocked.value) AppColors.textSecondary else AppColors.accent
            )
        }
    }

    // The email and password form, which is also the initial content and the one restored on an
    // error event.
    val loginContent = @Composable {
        Column(modifier = Modifier.padding(horizontal = Dimens.paddingLarge, vertical = Dimens.paddingSmall)) {
            Text(
                text = "Hoşgeldiniz",
                modifier = Modifier.padding(top = Dimens.paddingLarge, bottom = Dimens.paddingLarge),
                fontSize = Dimens.textSizeLarge,
                fontFamily = AppFonts.title
            )
            Text(
                text = "E-Posta Adresiniz",
                color = AppColors.textPrimary,
                fontSize = Dimens.textSizeSmall,
                fontFamily = AppFonts.body
            )
            EmailTextField(
                Modifier
                    .padding(top = Dimens.fieldTopPadding)
                    .fillMaxWidth()
                    .clickable {
                        mail.value = mail.value.copy(selection = TextRange(mail.value.text.length))
                    },
                mail.value,
                { mail.value = it },
                false
            )
        }
        Column(modifier = Modifier.padding(horizontal = Dimens.paddingLarge, vertical = Dimens.paddingSmall)) {
            Text(
                text = "Şifreniz",
                color = AppColors.textPrimary,
                fontSize = Dimens.textSizeSmall,
                fontFamily = AppFonts.body
            )
            PasswordTextField(
                Modifier
                    .padding(top = Dimens.fieldTopPadding)
                    .fillMaxWidth(),
                password.value,
                { password.value = it }
            )
        }
        Box(modifier = Modifier.fillMaxWidth().padding(Dimens.paddingSmall)) {
            Row {
                // Each toggle builds a RememberUserCallback from the checkbox state and mail, then
                // invokes it with the new checked value.
                Checkbox(
                    checked = rememberMe.value,
                    onCheckedChange = { checked ->
                        RememberUserCallback(rememberMe, mail)(checked)
                    },
                    colors = CheckboxDefaults.colors(
                        checkedColor = AppColors.accent,
                        uncheckedColor = AppColors.checkboxUnchecked
                    )
                )
                Text(
                    text = "Beni Hatırla",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = AppColors.textSecondary,
                    fontSize = Dimens.textSizeSmall,
                    fontFamily = AppFonts.body
                )
            }
            Text(
                text = "Şifremi Unuttum",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = Dimens.paddingSmall)
                    .clickable {
                        // Navigates with a fixed route string, so that string must match a
                        // destination registered in the nav graph.
                        navController.navigate("auth_screen_with_param/forgot_password")
                    },
                color = AppColors.textPrimary,
                fontSize = Dimens.textSizeSmall,
                fontFamily = AppFonts.body,
                style = TextStyle(textDecoration = TextDecoration.Underline)
            )
        }
    }

    // Code-entry content. Its layout depends on three flags: locked, invalid code and the
    // three-errors state.
    val otpContent = @Composable {
        // The effect starts when this content enters composition and again whenever timerKey
        // changes. It is cancelled when content switches away.
        LaunchedEffect(timerKey.value) {
            loginViewModel.startCountdown()
        }
        Column(modifier = Modifier.fillMaxWidth().padding(Dimens.paddingLarge)) {
            if (!isOtpLocked.value) {
                Text(
                    text = "Son 1 Adım Kaldı",
                    modifier = Modifier.padding(bottom = Dimens.paddingMedium),
                    style = TextStyle(
                        color = AppColors.title,
                        fontSize = Dimens.textSizeLarge,
                        fontFamily = AppFonts.title
                    )
                )
            }
            // Shown until the next keystroke or button submit clears invalidOtpCode, or until an
            // InvalidOtp event sets it again.
            if (invalidOtpCode.value) {
                ErrorCodeText()
            }
            // When locked, the server message is shown in the error style. Otherwise the same
            // message is informational and turns red only while threeTimesErrorForButton is set.
            if (isOtpLocked.value) {
                MessageText(otpMessage.value)
            } else {
                Text(
                    text = otpMessage.value,
                    modifier = Modifier.padding(bottom = Dimens.paddingMedium),
                    style = TextStyle(
                        color = if (threeTimesErrorForButton.value) AppColors.error else AppColors.info,
                        fontSize = Dimens.textSizeMedium,
                        fontFamily = AppFonts.title
                    )
                )
            }
            // Six slots. The field state follows a precedence: passive when locked, otherwise
            // error when the code is invalid, otherwise default.
            OtpInput(
                6,
                otp.value,
                if (isOtpLocked.value) OtpFieldState.PASSIVE
                else if (invalidOtpCode.value) OtpFieldState.ERROR
                else OtpFieldState.DEFAULT,
                {
                    // Input longer than six characters is cut, for example a pasted "12345678"
                    // becomes "123456". Any edit also removes the invalid-code marking.
                    otp.value = it.take(6)
                    invalidOtpCode.value = false
                }
            )
            // Timer, progress bar and the conditional resend button appear only while unlocked. A
            // locked screen shows the resend button alone.
            if (!isOtpLocked.value) {
                Column(modifier = Modifier.padding(top = Dimens.timerTopPadding)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Text(
                            text = "Kalan Süre:",
                            style = TextStyle(
                                color = AppColors.textSecondary,
                                fontSize = Dimens.textSizeMedium,
                                fontFamily = AppFonts.body,
                                textAlign = TextAlign.Center
                            )
                        )
                        Text(
                            text = " " + remainingTime.value,
                            style = TextStyle(
                                color = AppColors.accent,
                                fontSize = Dimens.textSizeMedium,
                                fontFamily = AppFonts.body,
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                    // Share of the OTP validity period that is still left
                    val progress = if (remainingTime.value != 0L) {
                        // Read straight from the current selectedPhoneState value. When it holds
                        // no data, otpExpire is null and the bar shows 0.
                        val otpExpire = loginViewModel.selectedPhoneState.value?.data?.otpExpire
                        if (otpExpire != null && otpExpire.toLong() != 0L) {
                            // Example: 90 seconds left of a 180-second validity gives 0.5. The
                            // zero checks above keep this division from running with a zero
                            // divisor.
                            remainingTime.value.toFloat() /
                                (loginViewModel.selectedPhoneState.value?.data?.otpExpire?.toFloat() ?: 0f)
                        } else {
                            0f
                        }
                    } else {
                        0f
                    }
                    ProgressBar(Modifier.padding(top = Dimens.progressTopPadding), progress)
                    // Becomes visible only after the remainingTime collector has seen 0.
                    if (showResendButton.value) {
                        resendButton()
                    }
                }
            } else {
                resendButton()
            }
        }
    }

    // Phone picker. It reads phoneNumberList's current value, where data.first is the list of
    // phones and data.second is the header text. Missing data gives an empty list.
    val phoneSelectionContent = @Composable {
        val phoneNumberListState = loginViewModel.phoneNumberList.value
        val phoneNumbers = phoneNumberListState?.data?.first ?: emptyList()
        // Remembered inside this content, so the highlighted row resets whenever the picker leaves
        // composition and comes back.
        val selectedItem = remember { mutableStateOf<String?>(null) }
        Column(modifier = Modifier.fillMaxWidth().padding(Dimens.paddingLarge)) {
            Text(
                text = phoneNumberListState?.data?.second.toString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = Dimens.paddingMedium),
                style = TextStyle(
                    color = AppColors.textSecondary,
                    fontSize = Dimens.textSizeMedium,
                    fontFamily = FontFamily(Font(R.font.pz_lato_semibold))
                )
            )
            LazyColumn(modifier = Modifier.background(AppColors.light)) {
                items(phoneNumbers) { phone ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // A tap records the key both locally, for the radio highlight, and
                                // in screen state, for the request. It also flags a selection and
                                // puts the bottom button into send mode.
                                selectedItem.value = phone.key
                                selectedPhoneNumber.value = phone.key.orEmpty()
                                isPhoneSelected.value = true
                                isSendButton.value = true
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null onClick leaves click handling to the whole row, so tapping the
                        // text also selects.
                        RadioButton(selected = selectedItem.value == phone.key, onClick = null)
                        Text(text = phone.phone.orEmpty())
                    }
                }
            }
        }
    }

    // Holds the composable currently rendered in the middle slot. LoginForm derives isPhoneFlow by
    // comparing this value with otpContent using ==.
    val content = remember {
        mutableStateOf<@Composable () -> Unit>({ loginContent() })
    }
    val dialogShow = remember {
        mutableStateOf(false)
    }
    val message = remember {
        mutableStateOf("")
    }

    // Back presses are swallowed while the login screen is shown
    val backDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    // Enabled with an empty handler, so the dispatcher consumes every back press. It is remembered
    // so that the same instance is added and later removed.
    val backCallback = remember {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        }
    }
    // Registers the callback on entry and removes it on dispose, so back handling returns once
    // this screen leaves composition.
    DisposableEffect(backCallback) {
        backDispatcherOwner?.onBackPressedDispatcher?.addCallback(backCallback)
        onDispose { backCallback.remove() }
    }

    // Any emission with data clears the previous phone choice, switches the button to its "Gönder"
    // label and shows the picker.
    LaunchedEffect(loginViewModel.phoneNumberList) {
        loginViewModel.phoneNumberList.collect { state ->
            if (state?.data != null) {
                selectedPhoneNumber.value = ""
                isPhoneSelected.value = false
                isNumberButton.value = true
                content.value = phoneSelectionContent
            }
        }
    }
    // Selected-phone data ends send mode, so the next press calls login. It stores the code id and
    // the phone text, shows code entry and bumps timerKey to restart the countdown.
    LaunchedEffect(loginViewModel.selectedPhoneState) {
        loginViewModel.selectedPhoneState.collect { state ->
            if (state?.data != null) {
                isNumberButton.value = false
                isSendButton.value = false
                otpId.value = state.data.otpId.orEmpty()
                otpMessage.value = state.data.phoneText.orEmpty()
                content.value = otpContent
                timerKey.value = timerKey.value + 1
            }
        }
    }
    // The single dispatcher for login results. Each branch resets only the flags that its next
    // content depends on.
    LaunchedEffect(loginViewModel.loginEvent) {
        loginViewModel.loginEvent.collect { event ->
            when (event) {
                is LoginEvent.Success -> {
                    // The remember callback runs before the fields are cleared, so it receives
                    // mail while it still holds the entered address.
                    RememberUserCallback(rememberMe, mail)(rememberMe.value)
                    mail.value = TextFieldValue("")
                    password.value = TextFieldValue("")
                    navController.navigate(event.route)
                }
                is LoginEvent.OtpRequired -> {
                    // A fresh challenge clears the previous code, the error marking and the resend
                    // button before showing code entry and restarting the countdown.
                    otpId.value = event.otpId
                    otpMessage.value = event.message
                    otp.value = ""
                    invalidOtpCode.value = false
                    showResendButton.value = false
                    content.value = otpContent
                    timerKey.value = timerKey.value + 1
                }
                is LoginEvent.InvalidOtp -> {
                    invalidOtpCode.value = true
                }
                is LoginEvent.Locked -> {
                    // Locking sets both flags: the code field turns passive and the bottom button
                    // is disabled.
                    isOtpLocked.value = true
                    threeTimesErrorForButton.value = true
                    otpMessage.value = event.message
                }
                is LoginEvent.Error -> {
                    // Clears the code and its id so that the next login starts without a
                    // challenge, shows the dialog and returns to the form. The lock flag is not
                    // cleared here.
                    otp.value = ""
                    otpId.value = ""
                    message.value = event.message
                    dialogShow.value = true
                    content.value = loginContent
                }
            }
        }
    }
    // Reaching 0 reveals the resend button. Later non-zero values do not hide it; only a resend
    // tap or OtpRequired does.
    LaunchedEffect(loginViewModel.remainingTime) {
        loginViewModel.remainingTime.collect { seconds ->
            if (seconds == 0L) {
                showResendButton.value = true
            }
        }
    }
    // Runs once. If the cached remembered mail is null it is loaded from shared preferences under
    // "user_remember_mail", and a non-empty value pre-fills the email field.
    LaunchedEffect(true) {
        if (UserPreferences.rememberedMail == null) {
            UserPreferences.rememberedMail =
                UserPreferences.getInstance().preferences.getString("user_remember_mail", null)
        }
        if (!UserPreferences.rememberedMail.isNullOrEmpty()) {
            if (UserPreferences.rememberedMail == null) {
                UserPreferences.rememberedMail =
                    UserPreferences.getInstance().preferences.getString("user_remember_mail", null)
            }
            mail.value = TextFieldValue(UserPreferences.rememberedMail.toString())
        }
    }
    // Runs on every code change and hides the soft keyboard once six characters are present.
    LaunchedEffect(otp.value) {
        if (isValidOtp(otp.value)) {
            keyboardController?.hide()
        }
    }

    // SpaceBetween pins the header and content block to the top and the button bar to the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column {
            Row(
                modifier = Modifier
                    .height(Dimens.topBarHeight)
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .background(AppColors.light)
            ) {
                // The 4:5 weights split the top bar between the logo and the two links.
                Box(modifier = Modifier.weight(4f).fillMaxSize()) {
                    Image(
                        painter = logo,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(Dimens.paddingSmall)
                            .align(Alignment.Center)
                    )
                }
                Box(modifier = Modifier.weight(5f)) {
                    Row(modifier = Modifier.align(Alignment.CenterEnd)) {
                        Divider(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(Dimens.dividerThickness)
                                .padding(top = Dimens.paddingSmall, bottom = Dimens.paddingSmall),
                            color = AppColors.divider
                        )
                        Text(
                            text = "Satıcı Başvurusu",
                            modifier = Modifier
                                .padding(Dimens.paddingSmall)
                                .width(Dimens.sellerLinkWidth)
                                .alignByBaseline()
                                .clickable {
                                    // With launchSingleTop, repeated taps do not stack duplicate
                                    // copies of the destination.
                                    navController.navigate("auth_screen_with_param/seller") {
                                        launchSingleTop = true
                                    }
                                },
                            fontSize = Dimens.textSizeMedium,
                            textAlign = TextAlign.Center
                        )
                        Divider(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(Dimens.dividerThickness)
                                .padding(top = Dimens.paddingSmall, bottom = Dimens.paddingSmall),
                            color = AppColors.divider
                        )
                        Text(
                            text = "Sıkça Sorulan Sorular",
                            modifier = Modifier
                                .padding(Dimens.paddingSmall)
                                .width(Dimens.faqLinkWidth)
                                .alignByBaseline()
                                .clickable {
                                    navController.navigate("auth_screen_with_param/faq") {
                                        launchSingleTop = true
                                    }
                                },
                            textAlign = TextAlign.Center,
                            maxLines = 2
                        )
                    }
                }
            }
            Column(modifier = Modifier.background(AppColors.light)) {
                Divider(
                    modifier = Modifier.fillMaxWidth().width(Dimens.dividerThickness),
                    color = AppColors.primary
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dimens.headerHeight)
                        .background(AppColors.accent)
                ) {
                    Text(
                        text = "Giriş Yap",
                        modifier = Modifier
                            .padding(Dimens.paddingSmall)
                            .align(Alignment.Center),
                        color = AppColors.surface,
                        fontSize = Dimens.textSizeLarge,
                        fontFamily = AppFonts.title
                    )
                }
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Invokes whichever lambda content holds, so assigning content.value
                    // recomposes this slot with the new content.
                    ContentSlot {
                        content.value()
                    }
                }
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.bottomBarHeight)
                .background(AppColors.surface)
        ) {
            Divider(
                modifier = Modifier.fillMaxWidth().width(Dimens.dividerThickness),
                color = AppColors.primary
            )
            // The SelectedPhone is rebuilt on each recomposition from the stored user id and the
            // latest tapped key.
            LoginForm(
                loginViewModel = loginViewModel,
                mail = mail,
                password = password,
                otp = otp,
                otpId = otpId,
                invalidOtpCode = invalidOtpCode,
                isValidEmail = validEmail,
                isPhoneFlow = content.value == otpContent,
                threeTimesErrorForButton = threeTimesErrorForButton,
                phoneEvent = isSendButton,
                isPhoneButton = isNumberButton,
                selectedPhone = SelectedPhone(UserPreferences.getUserId().orEmpty(), selectedPhoneNumber.value),
                isPhoneSelected = isPhoneSelected.value
            )
        }
    }
    // The dialog is drawn above the screen. Its dismiss lambda only clears the flag.
    if (dialogShow.value) {
        AppDialog(
            DialogType.ERROR,
            message.value,
            { dialogShow.value = false }
        )
    }
}

/**
 * Draws the single bottom button, whose action, enabled state, colours and label all come from
 * LoginScreen's state. In send mode it requests a code for selectedPhone; otherwise it calls login
 * with mail, password, code and code id, which are empty code values on the first attempt. It is
 * disabled while threeTimesErrorForButton is set. Otherwise, in code mode it needs six characters,
 * and in every other mode, the picker included, it needs a valid email.
 */
@Composable
fun LoginForm(
    loginViewModel: LoginViewModel,
    mail: MutableState<TextFieldValue>,
    password: MutableState<TextFieldValue>,
    otp: MutableState<String>,
    otpId: MutableState<String>,
    invalidOtpCode: MutableState<Boolean>,
    isValidEmail: MutableState<Boolean>,
    isPhoneFlow: Boolean,
    threeTimesErrorForButton: MutableState<Boolean>,
    phoneEvent: MutableState<Boolean>,
    isPhoneButton: MutableState<Boolean>,
    selectedPhone: SelectedPhone,
    isPhoneSelected: Boolean,
) {
    // Outside code entry the background is primary until a phone is picked. In code entry it is
    // primary only once six characters are typed.
    val buttonColors = if (!isPhoneFlow) {
        if (!isPhoneSelected)
            ButtonDefaults.buttonColors(backgroundColor = AppColors.primary)
        else
            ButtonDefaults.buttonColors(backgroundColor = AppColors.background)
    } else {
        if (isValidOtp(otp.value))
            ButtonDefaults.buttonColors(backgroundColor = AppColors.primary)
        else
            ButtonDefaults.buttonColors(backgroundColor = AppColors.background)
    }

    Button(
        onClick = {
            if (phoneEvent.value) {
                loginViewModel.loadSelectedPhone(selectedPhone)
            } else {
                loginViewModel.login(
                    mail.value.text,
                    password.value.text,
                    otp.value,
                    otpId = otpId.value
                )
                // Cleared on submit so the error text hides until an InvalidOtp event sets it
                // again.
                invalidOtpCode.value = false
            }
        },
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Dimens.paddingLarge, vertical = Dimens.paddingLarge),
        enabled = !threeTimesErrorForButton.value && if (isPhoneFlow)
            isValidOtp(otp.value)
        else
            isValidEmail.value,
        elevation = null,
        colors = buttonColors
    ) {
        // The label is "Gönder" in the picker, "Giriş" on the form and "Onayla" during code entry.
        Text(
            text =
            if (isPhoneButton.value)
                "Gönder"
            else
                if (!isPhoneFlow) "Giriş" else "Onayla",
            color =
            if (!isPhoneSelected)
                if (isValidEmail.value) AppColors.light else AppColors.textPrimary
            else
                if (isValidOtp(otp.value)) AppColors.light else AppColors.textPrimary
        )
    }
}

@Composable
fun ErrorCodeText() {

    // A fixed red label shown above the code field after an InvalidOtp event.
    Text(
        text = "Hatalı Kod",
        modifier = Modifier.padding(bottom = Dimens.paddingTiny),
        style = TextStyle(
            color = AppColors.error,
            fontSize = Dimens.textSizeMedium,
            fontFamily = AppFonts.title,
            textAlign = TextAlign.Center
        )
    )
}

@Composable
fun MessageText(message: String) {
    // Shows the given message in the error colour; it is used for the server text once the code
    // entry is locked.
    Text(
        text = message,
        modifier = Modifier.padding(bottom = Dimens.paddingMedium),
        style = TextStyle(
            color = AppColors.error,
            fontSize = Dimens.textSizeMedium,
            fontFamily = AppFonts.message
        )
    )
}

@Composable
fun ContentSlot(content: @Composable () -> Unit) {
    // Only invokes the passed lambda, giving the swapped content one fixed call site inside the
    // layout.
    content()
}

fun isValidEmail(mailValid: String): Boolean {
    // need min 1 character before @
    val emailRegex: Pattern = Pattern.compile(
        "^[A-Za-z]" + "(.*)" + "([@]{1})" + "(.{1,})" + "(\\.)" + "(.{1,})"
    )

    return emailRegex.matcher(mailValid).matches() && mailValid.isNotBlank()
}

/**
 * Counts characters only, so any six characters pass, for example "12345a".
 */
fun isValidOtp(otp: String) = otp.length == 6
