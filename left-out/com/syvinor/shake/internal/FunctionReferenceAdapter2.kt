/*
 * Lets one class stand in for many one-argument method references, picking the target method by an
 * integer kind. The constructor hands FunctionReferenceImpl an arity of 1, the receiver, and the
 * owner class, name and JVM signature that the three private lookups derive from the kind. invoke
 * then uses the same kind to cast the receiver and the argument and call the matching method.
 * Kinds 0 to 22 return Unit, and any other kind returns the Boolean from EmailValidator.isEmail.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver must be an instance of the class the kind expects (HomeFragment for 0 to 3,
 * NewTicketFragment for 4 to 17, HomeViewModel for 18, AttachmentsPresenter for 19 to 22), or
 * invoke throws ClassCastException. The argument's type is checked only when invoke runs.
 */
internal class FunctionReferenceAdapter2(receiver: Any, private val kind: Int) :
    FunctionReferenceImpl(1, receiver, referencedOwner(kind), referencedName(kind), referencedSignature(kind), 0),
    Function1<Any, Any> {
    /**
     * Numeric kinds accept any Number and narrow it before the call. For example, kind 19 called
     * with 3L becomes onFileRemovePressed(3), and kind 17 called with 5 becomes
     * showFileSizeLimitDialog(5L).
     */
    override fun invoke(p1: Any): Any {
        // Every kind not listed, including 23 and negative values, reaches the else branch. That
        // branch ignores the receiver, calls a method on EmailValidator, and returns its Boolean
        // result instead of Unit.
        when (kind) {
            0 -> { (receiver as HomeFragment).navigateToNewTicket(p1 as Boolean); return Unit }
            1 -> { (receiver as HomeFragment).navigateToChatScreen(p1 as String); return Unit }
            2 -> { (receiver as HomeFragment).navigateToNewChatScreen(p1 as Boolean); return Unit }
            3 -> { (receiver as HomeFragment).openShakeWebsite(p1 as Boolean); return Unit }
            4 -> { (receiver as NewTicketFragment).showFilesNumLimitDialog(p1 as Boolean); return Unit }
            5 -> { (receiver as NewTicketFragment).showDrawingInfoDialog(p1 as Boolean); return Unit }
            6 -> { (receiver as NewTicketFragment).showUnreadBadge(p1 as Boolean); return Unit }
            7 -> { (receiver as NewTicketFragment).finishReport(p1 as Boolean); return Unit }
            8 -> { (receiver as NewTicketFragment).setSendButtonEnabled(p1 as Boolean); return Unit }
            9 -> { (receiver as NewTicketFragment).updateUi(p1 as ShakeUi); return Unit }
            10 -> { (receiver as NewTicketFragment).showAttachmentsDialog(p1 as Boolean); return Unit }
            11 -> { (receiver as NewTicketFragment).showVideoAttachment(p1 as Attachment); return Unit }
            12 -> { (receiver as NewTicketFragment).showImageAttachment(p1 as Attachment); return Unit }
            13 -> { (receiver as NewTicketFragment).showOtherAttachment(p1 as Attachment); return Unit }
            14 -> { (receiver as NewTicketFragment).showPickerItemsDialog(p1 as PickerComponent); return Unit }
            15 -> { (receiver as NewTicketFragment).navigateInspect(p1 as Boolean); return Unit }
            16 -> { (receiver as NewTicketFragment).openShakeWebsite(p1 as Boolean); return Unit }
            17 -> { (receiver as NewTicketFragment).showFileSizeLimitDialog((p1 as Number).toLong()); return Unit }
            18 -> { (receiver as HomeViewModel).onTicketPressed(p1 as String); return Unit }
            19 -> { (receiver as AttachmentsPresenter).onFileRemovePressed((p1 as Number).toInt()); return Unit }
            20 -> { (receiver as AttachmentsPresenter).onVideoAttachmentPressed((p1 as Number).toInt()); return Unit }
            21 -> { (receiver as AttachmentsPresenter).onImageAttachmentPressed((p1 as Number).toInt()); return Unit }
            22 -> { (receiver as AttachmentsPresenter).onOtherAttachmentPressed((p1 as Number).toInt()); return Unit }
            else -> return EmailValidator.isEmail(p1 as CharSequence)
        }
    }
}

// Owner class of the function each kind refers to.
private fun referencedOwner(kind: Int): Class<*> = when (kind) {
    in 4..17 -> NewTicketFragment::class.java
    18 -> HomeViewModel::class.java
    in 19..22 -> AttachmentsPresenter::class.java
    // Kind 23 is the only kind that names EmailValidator. Kinds 0 to 3 and every unlisted kind
    // fall to else and name HomeFragment.
    23 -> EmailValidator::class.java
    else -> HomeFragment::class.java
}

/**
 * Kind 0 and any unlisted kind yield navigateToNewTicket. Kinds 3 and 16 both yield
 * openShakeWebsite, so only the owner class from referencedOwner tells those two references apart.
 */
private fun referencedName(kind: Int): String = when (kind) {
    1 -> "navigateToChatScreen"
    2 -> "navigateToNewChatScreen"
    3 -> "openShakeWebsite"
    4 -> "showFilesNumLimitDialog"
    5 -> "showDrawingInfoDialog"
    6 -> "showUnreadBadge"
    7 -> "finishReport"
    8 -> "setSendButtonEnabled"
    9 -> "updateUi"
    10 -> "showAttachmentsDialog"
    11 -> "showVideoAttachment"
    12 -> "showImageAttachment"
    13 -> "showOtherAttachment"
    14 -> "showPickerItemsDialog"
    15 -> "navigateInspect"
    16 -> "openShakeWebsite"
    17 -> "showFileSizeLimitDialog"
    18 -> "onTicketPressed"
    19 -> "onFileRemovePressed"
    20 -> "onVideoAttachmentPressed"
    21 -> "onImageAttachmentPressed"
    22 -> "onOtherAttachmentPressed"
    23 -> "isEmail"
    else -> "navigateToNewTicket"
}

private fun referencedSignature(kind: Int): String = when (kind) {
    1 -> "navigateToChatScreen(Ljava/lang/String;)V"
    2 -> "navigateToNewChatScreen(Z)V"
    3 -> "openShakeWebsite(Z)V"
    4 -> "showFilesNumLimitDialog(Z)V"
    5 -> "showDrawingInfoDialog(Z)V"
    6 -> "showUnreadBadge(Z)V"
    7 -> "finishReport(Z)V"
    8 -> "setSendButtonEnabled(Z)V"
    9 -> "updateUi(Lcom/syvinor/shake/internal/ui/base/components/ShakeUi;)V"
    10 -> "showAttachmentsDialog(Z)V"
    11 -> "showVideoAttachment(Lcom/syvinor/shake/internal/domain/models/Attachment;)V"
    12 -> "showImageAttachment(Lcom/syvinor/shake/internal/domain/models/Attachment;)V"
    13 -> "showOtherAttachment(Lcom/syvinor/shake/internal/domain/models/Attachment;)V"
    14 -> "showPickerItemsDialog(Lcom/syvinor/shake/internal/ui/newticket/components/picker/PickerComponent;)V"
    15 -> "navigateInspect(Z)V"
    16 -> "openShakeWebsite(Z)V"
    17 -> "showFileSizeLimitDialog(J)V"
    18 -> "onTicketPressed(Ljava/lang/String;)V"
    19 -> "onFileRemovePressed(I)V"
    20 -> "onVideoAttachmentPressed(I)V"
    21 -> "onImageAttachmentPressed(I)V"
    22 -> "onOtherAttachmentPressed(I)V"
    23 -> "isEmail(Ljava/lang/CharSequence;)Z"
    else -> "navigateToNewTicket(Z)V"
}
