package app.shared

/**
 * Resolved once, when this file's top-level properties are first initialized.
 */
val primary: Service = ServiceFactory.getPrimary()

val secondary: Service = run {
    val cfg = Settings2.DEFAULT
    Registries.Cache.instance.create()
}

fun getFallback(): Handle = Fallbacks.FallbackHolder.fallback
