/*
 * Client event built from a SendbirdException, which it does not keep as a property.
 */
package commands

import client.ClientEvent
import com.sendbird.android.exception.SendbirdException

class SendbirdErrorEvent(
    cause: SendbirdException
) : ClientEvent
