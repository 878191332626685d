// Stand-in for Firebase Realtime Database's FirebaseDatabase: one in-memory JSON tree per process, with value listeners called on the main looper.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.util.Random
import java.util.TreeMap

class FirebaseDatabase private constructor() {

    internal class Registration(val query: Query, val listener: ValueEventListener, val once: Boolean) {
        var active = true
    }

    /** Nodes are never changed once built: a TreeMap of child key to node, or a Long/Double/Boolean/String leaf. */
    private var root: Any? = null
    private val registrations = ArrayList<Registration>()
    private val main by lazy { Handler(Looper.getMainLooper()) }
    private val random = Random()
    private var lastPushTime = 0L
    private val pushSuffix = IntArray(12)

    /**
     * Ignored: nothing is kept on disk, unlike the library.
     */
    fun setPersistenceEnabled(enabled: Boolean) {}

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, segments(path))

    /** Replaces the node at path (the whole tree by default) with the given JSON; listeners are told as for setValue. */
    fun loadJson(json: String, path: String = "") {
        write(segments(path), JsonParser.parseString(json))
    }

    /** Empties the tree and drops every listener, including events not delivered yet. */
    @Synchronized
    fun reset() {
        root = null
        registrations.forEach { it.active = false }
        registrations.clear()
    }

    /** The node at path as JSON text ("null" when absent). */
    @Synchronized
    fun toJson(path: String = ""): String = gson.toJson(plain(nodeAt(root, segments(path))))

    internal fun write(path: List<String>, value: Any?): Task<Void> {
        val node = toNode(if (value is JsonElement) value else gson.toJsonTree(value))
        val source = TaskCompletionSource<Void>()
        synchronized(this) {
            val old = root
            root = put(root, path, node)
            for (r in registrations.toList()) {
                val p = r.query.path
                val related = p.size <= path.size && path.subList(0, p.size) == p ||
                    path.size < p.size && p.subList(0, path.size) == path
                if (related) {
                    val after = r.query.select(root)
                    if (r.query.select(old) != after) deliver(r, after)
                }
            }
            // The task always succeeds here; the library's task can fail, for example when
            // security rules deny the write.
            main.post { source.setResult(null) }
        }
        return source.task
    }

    @Synchronized
    internal fun listen(query: Query, listener: ValueEventListener, once: Boolean) {
        val r = Registration(query, listener, once)
        registrations.add(r)
        deliver(r, query.select(root))
    }

    @Synchronized
    internal fun unlisten(query: Query, listener: ValueEventListener) {
        registrations.removeAll { r ->
            val same = r.listener === listener && r.query.path == query.path &&
                (query.orderBy == null || r.query.orderBy == query.orderBy && r.query.equal == query.equal)
            if (same) r.active = false
            same
        }
    }

    private fun deliver(r: Registration, node: Any?) {
        main.post {
            val run = synchronized(this) {
                val live = r.active
                if (live && r.once) { r.active = false; registrations.remove(r) }
                live
            }
            if (run) r.listener.onDataChange(DataSnapshot(r.query.path.lastOrNull(), node))
        }
    }

    /** A unique key that sorts after every earlier one: 8 characters of milliseconds, then 12 that count up within one millisecond. */
    @Synchronized
    internal fun pushKey(): String {
        val now = maxOf(System.currentTimeMillis(), lastPushTime)
        if (now == lastPushTime) {
            var i = 11
            while (pushSuffix[i] == 63) pushSuffix[i--] = 0
            pushSuffix[i]++
        } else {
            for (i in 0 until 12) pushSuffix[i] = random.nextInt(64)
        }
        lastPushTime = now
        val key = CharArray(20)
        var t = now
        for (i in 7 downTo 0) { key[i] = PUSH_CHARS[(t % 64).toInt()]; t /= 64 }
        for (i in 0 until 12) key[8 + i] = PUSH_CHARS[pushSuffix[i]]
        return String(key)
    }

    companion object {
        private val single by lazy { FirebaseDatabase() }
        private const val PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz"
        internal val gson = GsonBuilder().serializeSpecialFloatingPointValues().create()

        /** Keys that are 32-bit integers come first, in number order; the others follow as text. */
        private val KEYS = Comparator<String> { a, b ->
            val x = intKey(a)
            val y = intKey(b)
            when {
                x != null && y != null -> x.compareTo(y)
                x != null -> -1
                y != null -> 1
                else -> a.compareTo(b)
            }
        }

        @JvmStatic
        fun getInstance(): FirebaseDatabase = single

        internal fun segments(path: String) = path.split("/").filter { it.isNotEmpty() }

        private fun intKey(key: String) = key.toIntOrNull()?.takeIf { it.toString() == key }

        internal fun nodeAt(node: Any?, path: List<String>): Any? =
            path.fold(node) { n, key -> (n as? Map<*, *>)?.get(key) }

        private fun put(node: Any?, path: List<String>, value: Any?): Any? {
            if (path.isEmpty()) return value
            val map = TreeMap<String, Any>(KEYS)
            if (node is Map<*, *>) node.forEach { (k, v) -> map[k as String] = v!! }
            val child = put(map[path[0]], path.subList(1, path.size), value)
            if (child == null) map.remove(path[0]) else map[path[0]] = child
            return map.takeIf { it.isNotEmpty() }
        }

        internal fun children(entries: Iterable<Pair<String, Any?>>): Any? {
            val map = TreeMap<String, Any>(KEYS)
            entries.forEach { (k, v) -> if (v != null) map[k] = v }
            return map.takeIf { it.isNotEmpty() }
        }

        /** JSON to node: null and empty objects vanish, arrays become children "0".."n", whole numbers become Long. */
        private fun toNode(e: JsonElement?): Any? = when {
            e == null || e.isJsonNull -> null
            e.isJsonArray -> children(e.asJsonArray.mapIndexed { i, c -> i.toString() to toNode(c) })
            e.isJsonObject -> children(e.asJsonObject.entrySet().map { it.key to toNode(it.value) })
            e.asJsonPrimitive.isBoolean -> e.asBoolean
            e.asJsonPrimitive.isString -> e.asString
            else -> {
                val n = e.asNumber
                val d = n.toDouble()
                if (d.isNaN() || d.isInfinite()) d
                else try { BigDecimal(n.toString()).longValueExact() } catch (x: ArithmeticException) { d }
            }
        }

        /** Node to the values the client hands out: HashMap, or ArrayList (nulls in gaps) when every key is an index and more than half of 0..max are present. */
        internal fun plain(node: Any?): Any? {
            if (node !is Map<*, *>) return node
            val indexes = node.keys.map { intKey(it as String)?.takeIf { i -> i >= 0 } }
            if (indexes.all { it != null } && indexes.maxOf { it!! } < 2 * indexes.size) {
                val list = ArrayList<Any?>()
                repeat(indexes.maxOf { it!! } + 1) { list.add(null) }
                node.forEach { (k, v) -> list[(k as String).toInt()] = plain(v) }
                return list
            }
            return LinkedHashMap<String, Any?>().apply { node.forEach { (k, v) -> put(k as String, plain(v)) } }
        }
    }
}
