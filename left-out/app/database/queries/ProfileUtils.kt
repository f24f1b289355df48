/*
 * Stateless helpers shared by the query row mappers and other callers. They cover three jobs:
 * combining hash codes, building strings, and reading cursor columns that must not be null. Others
 * pass values on to stores, builders, type sinks and work scopes. The object holds no state, so
 * its methods can be called in any order.
 */
package app.database.queries

import androidx.camera.core.impl.k1_2
import build.BuildResult
import checks.CheckedValue
import config.ConfigSource
import app.db.CursorValues
import serialization.ElementStore
import elements.Element
import elements.ElementGroup
import elements.ElementHandle
import flags.BooleanCursor
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.k0_2
import lists.ElementList
import registry.Entry
import scope.WorkScope
import sink.TypeSink
import tasks.IndexedTask
import typeinfo.TypeDetail
import typeinfos.TypeInfos
import app.dispatch.ValueHolder
import work.WorkItem
import work.WorkItems
import java.lang.reflect.Type

/** Small shared helpers for hashing, string building and cursor access. */
object ProfileUtils {
    /**
     * Adds the value's hash to the running hash, then multiplies. For example, value 3, hash 5 and
     * multiplier 31 give (3 + 5) * 31 = 248. Overflow wraps silently.
     */
    fun combineIntHash(value: Int, hash: Int, multiplier: Int): Int {
        return (value.hashCode() + hash) * multiplier
    }

    /**
     * Same formula as combineIntHash, using the string's own hashCode.
     */
    fun combineStringHash(value: String, hash: Int, multiplier: Int): Int {
        return (value.hashCode() + hash) * multiplier
    }

    /**
     * Same formula again, using whatever hashCode the holder defines.
     */
    fun combineObjectHash(value: ValueHolder, hash: Int, multiplier: Int): Int {
        return (value.hashCode() + hash) * multiplier
    }

    /**
     * Wraps the list in an ElementGroup and returns the handle the store gives back for it.
     */
    fun of(list: ElementList, store: ElementStore): ElementHandle {
        return store.insert(ElementGroup(list))
    }

    /**
     * Passes the source's config to the builder before taking the builder's result from the same
     * instance.
     */
    fun buildWith(source: ConfigSource, builder: k1_2): BuildResult {
        builder.h(source.getConfig())
        return builder.a()
    }

    /**
     * The end index is offset + length, not start + length. For example, "abcdef" with start 1,
     * offset 2 and length 3 gives substring(1, 5) = "bcde". A start past the end, or an end past
     * the text, throws.
     */
    fun substringChecked(offset: Int, length: Int, text: String, start: Int, expression: String): String {
        val result = text.substring(start, offset + length)
        Intrinsics.checkNotNullExpressionValue(result, expression)
        return result
    }

    // Fails when the previous column was null, then reads a required string column.
    fun requireCursorString(previous: Long?, cursor: CursorValues, index: Int): String {
        // previous!! throws NullPointerException before the cursor is touched. A null in the
        // requested column then throws too.
        previous!!
        return cursor.getString(index)!!
    }

    /**
     * For example, "a", ':' and "b" give "a:b".
     */
    fun joinWithChar(prefix: String, separator: Char, suffix: String): String {
        return prefix + separator + suffix
    }

    /**
     * The ints are rendered in decimal, so "x", 1, "-", 2, "y" give "x1-2y".
     */
    fun concatWithInts(prefix: String, first: Int, middle: String, second: Int, suffix: String): String {
        return prefix + first + middle + second + suffix
    }

    fun concatWithLongs(prefix: String, value: Long): String {
        return prefix + value
    }

    fun concat3(first: String, second: String, third: String): String {
        return first + second + third
    }

    fun concat4(first: String, second: String, third: String, fourth: String): String {
        return first + second + third + fourth
    }

    fun concatAndRelease(first: String, second: String, third: String, fourth: String, checked: CheckedValue): String {
        return first + second + third + fourth
    }

    /**
     * Mutates the caller's builder and returns its full text. A builder holding "count=" plus a
     * three-item list gives "count=3".
     */
    fun appendSize(list: List<*>, builder: StringBuilder): String {
        builder.append(list.size)
        return builder.toString()
    }

    /**
     * Uses the runtime class of the entry's value, not the declared type.
     */
    fun simpleNameOf(entry: Entry): String {
        return entry.getValue().javaClass.simpleName
    }

    /**
     * A null value is appended as "null". The finished segment is copied into target. The caller
     * continues with the returned builder, which starts with next.
     */
    fun appendIntAndChar(builder: StringBuilder, value: Int?, separator: Char, target: StringBuilder, next: String): StringBuilder {
        builder.append(value)
        builder.append(separator)
        target.append(builder.toString())
        return StringBuilder(next)
    }

    /**
     * Appends the list's toString, such as "[1, 2]", or "null" when the list is null.
     */
    fun appendListAndChar(builder: StringBuilder, list: List<*>?, separator: Char, target: StringBuilder, next: String): StringBuilder {
        builder.append(list)
        builder.append(separator)
        target.append(builder.toString())
        return StringBuilder(next)
    }

    /**
     * size goes to the ElementList constructor unchanged. The three elements are added in argument
     * order.
     */
    fun buildElementList(size: Int, first: Element, second: Element, third: Element): ElementList {
        val list = ElementList(size)
        list.add(first)
        list.add(second)
        list.add(third)
        return list
    }

    // Intentionally empty.
    fun doNothing() {}

    /**
     * Builds the type info from the Java type, the value derived from the class and the detail,
     * then hands it to the sink.
     */
    fun emitParsedType(type: Class<*>, javaType: Type, detail: TypeDetail, sink: TypeSink) {
        sink.accept(TypeInfos.of(javaType, k0_2.a(type), detail))
    }

    /**
     * Pairs the item with its index in an IndexedTask before submitting it to the scope.
     */
    fun subscribeWithIndex(item: WorkItem, index: Int, scope: WorkScope) {
        WorkItems.submit(scope, IndexedTask(item, index))
    }

    /**
     * Exact, case-sensitive comparison against the same key getClassKey produces for a class.
     */
    fun isClassNamed(type: Class<*>, name: String): Boolean {
        return name == k0_2.a(type).a()
    }

    /**
     * expression only serves as the message if the null check fails.
     */
    fun getBooleanColumn(cursor: BooleanCursor, index: Int, expression: String): Boolean {
        val value = cursor.getBoolean(index)
        Intrinsics.checkNotNullExpressionValue(value, expression)
        return value
    }

    /**
     * isClassNamed(entry.getValue().javaClass, name) equals name == getClassKey(entry).
     */
    fun getClassKey(entry: Entry): String {
        return k0_2.a(entry.getValue().javaClass).a()
    }
}
