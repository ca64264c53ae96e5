package comparison

/**
 * Base of the float helpers in [FloatMath]; it declares nothing of its own.
 */
abstract class MathBase
