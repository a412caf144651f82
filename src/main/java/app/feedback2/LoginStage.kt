package app.feedback2

/** The steps of the login page: landing, carrier one-key auth, phone number, SMS code, agreement prompt. */
enum class LoginStage { LANDING, AUTH, PHONE, CODE, AGREEMENT }
