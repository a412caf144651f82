package app.feedback2

/** The steps of the login page: landing (carrier one-key), phone number, SMS code. */
enum class LoginStage { LANDING, PHONE, CODE }
