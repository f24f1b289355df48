/*
 * List entry with a title, time and optional subtitle; the default id is the hash of title plus
 * time, plus one.
 */
package com.syvinor.shake.internal

class TitledListItem(
        val title: String,
        val time: String,
        val subtitle: String?,
        id: Int = (title + time).hashCode() + 1,
        tag: String = ""
) : ListItem(id, 10, tag)
