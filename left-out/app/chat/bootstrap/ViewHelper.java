/*
 * ModelBase subclass that adds no fields or methods of its own.
 */
package app.chat.bootstrap;

import models.ModelBase;

public final class ViewHelper extends ModelBase {
}
