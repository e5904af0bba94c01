package app.context

abstract class ContextualProvider {
    abstract fun isEnabled(): Boolean

    abstract fun setCallback(callback: Callback?)

    /**
     * data may be left out, which gives an empty list, or passed as null.
     */
    abstract fun getContextual(context: S8.c_2, data: List<Any?>? = emptyList()): i9.d_2?

    abstract fun findByName(context: S8.c_2, name: String?): i9.c_2?

    abstract fun resolveValue(context: S8.c_2, value: Any?): i9.n_2?
}
