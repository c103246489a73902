package app.login.model

/** State of the login form (LoginViewModel.formState); the screen keeps its fields itself. */
class FormState
