/*
 * Lazily creates one instance per holder using double-checked locking. The volatile read gives a
 * lock-free fast path, and the second check inside synchronized keeps two racing threads from both
 * calling creator.
 */
package mx.com.cyvenix.app.hos.singleton

open class SingletonHolder<out T: Any, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                // Only the first call's arg reaches creator, and later args are ignored. Setting
                // creator to null afterwards lets its captured references be garbage-collected.
                val created = creator!!(arg)
                instance = created
                creator = null
                created
            }
        }
    }
}
