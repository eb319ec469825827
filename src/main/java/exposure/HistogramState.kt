package exposure

/**
 * The bin range of the brightness histogram that ImageEnhancer.enhanceDocument uses.
 */
val histRange = floatArrayOf(0f, 256f)
