/*
 * Declares a named subclass of TypeToken2 whose type argument is a list of User.
 */
package either

import chat.User
import app.util.TypeToken2

class EitherListTypeToken : TypeToken2<List<User>>()
