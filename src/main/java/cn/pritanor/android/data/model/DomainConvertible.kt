package cn.pritanor.android.data.model

// Types implementing this interface indicate that they can be mapped to some T
interface DomainConvertible<T> {

    /**
     * Returns the domain-layer value this data type maps to.
     */
    fun toDomain(): T
}
