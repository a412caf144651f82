package app.feedback

/** What the free-quota check allows: sign in first, go ahead, or offer membership. */
enum class FreeConsume { Loading, AiEnabled, ConsultationRequired }

// The names under which the generation pages branch on that result, joined by meaning: the
// ResultAiEnabled branch offers membership, the ResultConsentRequired branch goes on to the upload.
val ResultLoading = FreeConsume.Loading
val ResultAiEnabled = FreeConsume.ConsultationRequired
val ResultConsentRequired = FreeConsume.AiEnabled
