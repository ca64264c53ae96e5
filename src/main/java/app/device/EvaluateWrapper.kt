package app.device

/**
 * Holds a function from an optional value to an optional result.
 */
class EvaluateWrapper(val evaluate: (Any?) -> Any?)
