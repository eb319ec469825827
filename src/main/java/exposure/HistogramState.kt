package exposure

/**
 * The histogram state that ImageEnhancer.enhanceDocument keeps between calls: the bin range, the
 * running bucket sum, the five bucket averages and the fullest bucket found so far.
 */
val histRange = floatArrayOf(0f, 256f)

var runningSum = 0

val bucketAverages = IntArray(5)

var maxCount = 0

var maxIndex = 0
