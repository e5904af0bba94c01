package models

/**
 * One FAQ row: the question and whether its answer is shown.
 */
class FaqItem(val question: String, var expanded: Boolean)
