/*
 * Wraps one method of a screen or holder object as a single-argument function, so code that
 * expects an (Any?) -> Unit callback can drive it. An integer callbackId picks both the method
 * that invoke calls and the owner class, name and JVM signature that targetOf passes to the m_2
 * superclass constructor. For ids 0 through 29, the two lists name the same method. The receiver's
 * runtime class and the argument's type must match what the chosen branch casts to, or invoke
 * throws.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.Ticket
import java.io.File
import kotlin.jvm.internal.m_2

/**
 * Bound function reference to a receiver method.
 * callbackId determines which receiver method to call.
 */
internal class FunctionReferenceAdapter private constructor(
    receiver: Any,
    private val callbackId: Int,
    target: ReferenceTarget
) : m_2(1, receiver, target.owner, target.name, target.signature, 0), Function1<Any?, Unit> {

    /**
     * The usual way in. Callers give only the receiver and the id, and the matching target is
     * looked up here, so the id and the target cannot be passed out of step.
     */
    constructor(receiver: Any, callbackId: Int) : this(receiver, callbackId, targetOf(callbackId))

    /**
     * The argument is cast to the target method's parameter type. A receiver of the wrong class or
     * an argument of the wrong type throws a ClassCastException, and a null argument fails in
     * every branch whose cast is to a non-null type.
     */
    override fun invoke(p0: Any?) {
        // Id 0 takes the first branch below. Any id not matched, 29 among them, ends in the else
        // branch and calls updateUi on a HomeFragment.
        when (callbackId) {
            // ChatFragment
            0 -> (receiver as ChatFragment).setupUi(p0 as ShakeUi)
            1 -> (receiver as ChatFragment).setupTitle(p0 as Ticket)
            2 -> (receiver as ChatFragment).enableSendButton(p0 as Boolean)
            3 -> (receiver as ChatFragment).showUnreadBadge(p0 as Boolean)

            // HistoryDetailFragment
            4 -> (receiver as HistoryDetailFragment).updateUI(p0 as ShakeUi)
            5 -> (receiver as HistoryDetailFragment).shareFile(p0 as File)
            6 -> (receiver as HistoryDetailFragment).showUnreadBadge(p0 as Boolean)

            // HomeScreen
            7 -> (receiver as HomeScreen).updateUI(p0 as ShakeUi)
            8 -> (receiver as HomeScreen).navigateToActivityHistory(p0 as Boolean)
            9 -> (receiver as HomeScreen).navigateToMetadata(p0 as ArrayList<*>)
            10 -> (receiver as HomeScreen).navigateToCrash(p0 as ArrayList<*>)
            11 -> (receiver as HomeScreen).showUnreadBadge(p0 as Boolean)

            // ActivityHistoryFragment
            12 -> (receiver as ActivityHistoryFragment).showUnreadBadge(p0 as Boolean)
            13 -> (receiver as ActivityHistoryFragment).updateUI(p0 as ShakeUi)
            // Ids 14 to 20 all call the same method with the same Pair argument, and targetOf
            // gives them one shared target, so invoke treats them the same.
            14 -> (receiver as ActivityHistoryFragment).navigateDetailScreen(p0 as Pair<*, *>)
            15 -> (receiver as ActivityHistoryFragment).navigateDetailScreen(p0 as Pair<*, *>)
            16 -> (receiver as ActivityHistoryFragment).navigateDetailScreen(p0 as Pair<*, *>)
            17 -> (receiver as ActivityHistoryFragment).navigateDetailScreen(p0 as Pair<*, *>)
            18 -> (receiver as ActivityHistoryFragment).navigateDetailScreen(p0 as Pair<*, *>)
            19 -> (receiver as ActivityHistoryFragment).navigateDetailScreen(p0 as Pair<*, *>)
            20 -> (receiver as ActivityHistoryFragment).navigateDetailScreen(p0 as Pair<*, *>)
            21 -> (receiver as ActivityHistoryFragment).shareFile(p0 as File)

            // SupportChatFragment
            22 -> (receiver as SupportChatFragment).syncMessage(p0 as String)

            // AttachHolder
            23 -> (receiver as AttachHolder).loadAttachment(p0 as Attachment?)
            // Here and in the branch above, the cast is to a nullable type, so a null argument is
            // passed through to the method. Every other branch needs a non-null argument.
            24 -> (receiver as AttachHolder).loadPaletteColor(p0 as Int?)

            // SupportChatsFragment
            25 -> (receiver as SupportChatsFragment).setupUi(p0 as ShakeUi)
            26 -> (receiver as SupportChatsFragment).showChatScreen(p0 as String)
            27 -> (receiver as SupportChatsFragment).showUnreadBadge(p0 as Boolean)
            28 -> (receiver as SupportChatsFragment).exitScreen(p0 as Boolean)

            // HomeFragment
            else -> (receiver as HomeFragment).updateUi(p0 as ShakeUi)
        }
    }

    /** Owner class, method name and JVM signature of the referenced method. */
    private class ReferenceTarget(
        val owner: Class<*>,
        val name: String,
        val signature: String
    )

    private companion object {
        /**
         * Builds the reference target for an id. Signatures use JVM descriptor notation:
         * showUnreadBadge(Z)V names a method that takes a boolean and returns nothing, and object
         * types are written as L followed by the class path and a semicolon.
         */
        fun targetOf(callbackId: Int): ReferenceTarget = when (callbackId) {
            1 -> ReferenceTarget(
                ChatFragment::class.java, "setupTitle",
                "setupTitle(Lcom/syvinor/shake/internal/domain/models/Ticket;)V"
            )
            2 -> ReferenceTarget(ChatFragment::class.java, "enableSendButton", "enableSendButton(Z)V")
            3 -> ReferenceTarget(ChatFragment::class.java, "showUnreadBadge", "showUnreadBadge(Z)V")
            4 -> ReferenceTarget(
                HistoryDetailFragment::class.java, "updateUI",
                "updateUI(Lcom/syvinor/shake/internal/ui/base/components/ShakeUi;)V"
            )
            5 -> ReferenceTarget(HistoryDetailFragment::class.java, "shareFile", "shareFile(Ljava/io/File;)V")
            6 -> ReferenceTarget(HistoryDetailFragment::class.java, "showUnreadBadge", "showUnreadBadge(Z)V")
            7 -> ReferenceTarget(
                HomeScreen::class.java, "updateUI",
                "updateUI(Lcom/syvinor/shake/internal/ui/base/components/ShakeUi;)V"
            )
            8 -> ReferenceTarget(
                HomeScreen::class.java, "navigateToActivityHistory",
                "navigateToActivityHistory(Z)V"
            )
            9 -> ReferenceTarget(
                HomeScreen::class.java, "navigateToMetadata",
                "navigateToMetadata(Ljava/util/ArrayList;)V"
            )
            10 -> ReferenceTarget(
                HomeScreen::class.java, "navigateToCrash",
                "navigateToCrash(Ljava/util/ArrayList;)V"
            )
            11 -> ReferenceTarget(HomeScreen::class.java, "showUnreadBadge", "showUnreadBadge(Z)V")
            12 -> ReferenceTarget(ActivityHistoryFragment::class.java, "showUnreadBadge", "showUnreadBadge(Z)V")
            13 -> ReferenceTarget(
                ActivityHistoryFragment::class.java, "updateUI",
                "updateUI(Lcom/syvinor/shake/internal/ui/base/components/ShakeUi;)V"
            )
            // Seven ids share one target, which matches the shared navigateDetailScreen branch in
            // invoke.
            14, 15, 16, 17, 18, 19, 20 -> ReferenceTarget(
                ActivityHistoryFragment::class.java, "navigateDetailScreen",
                "navigateDetailScreen(Lkotlin/Pair;)V"
            )
            21 -> ReferenceTarget(ActivityHistoryFragment::class.java, "shareFile", "shareFile(Ljava/io/File;)V")
            22 -> ReferenceTarget(
                SupportChatFragment::class.java, "syncMessage",
                "syncMessage(Ljava/lang/String;)V"
            )
            23 -> ReferenceTarget(
                AttachHolder::class.java, "loadAttachment",
                "loadAttachment(Lcom/syvinor/shake/internal/domain/models/Attachment;)V"
            )
            // A nullable Int is boxed on the JVM, so the signature names java.lang.Integer rather
            // than the primitive I.
            24 -> ReferenceTarget(
                AttachHolder::class.java, "loadPaletteColor",
                "loadPaletteColor(Ljava/lang/Integer;)V"
            )
            25 -> ReferenceTarget(
                SupportChatsFragment::class.java, "setupUi",
                "setupUi(Lcom/syvinor/shake/internal/ui/base/components/ShakeUi;)V"
            )
            26 -> ReferenceTarget(
                SupportChatsFragment::class.java, "showChatScreen",
                "showChatScreen(Ljava/lang/String;)V"
            )
            27 -> ReferenceTarget(SupportChatsFragment::class.java, "showUnreadBadge", "showUnreadBadge(Z)V")
            28 -> ReferenceTarget(SupportChatsFragment::class.java, "exitScreen", "exitScreen(Z)V")
            // Id 29 is listed here by number, while invoke reaches HomeFragment.updateUi through
            // its else branch. The else below serves id 0 and matches invoke's first branch.
            29 -> ReferenceTarget(
                HomeFragment::class.java, "updateUi",
                "updateUi(Lcom/syvinor/shake/internal/ui/base/components/ShakeUi;)V"
            )
            else -> ReferenceTarget(
                ChatFragment::class.java, "setupUi",
                "setupUi(Lcom/syvinor/shake/internal/ui/base/components/ShakeUi;)V"
            )
        }
    }
}
