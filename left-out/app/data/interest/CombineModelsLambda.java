/*
 * Turns three lists of database rows into one domain object, used as a four-argument function of
 * three ValueHolder inputs plus a continuation. combine copies the inputs into a fresh instance
 * and runs its body at once; that body has no suspension point. kind picks the result: 0 builds
 * DatingNomenclatures from intention, relationship-style and role-preference rows. Any other kind
 * builds PreferenceNomenclatures from desire, sexuality and interest rows.
 */
package app.data.interest;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;

import mt.b0_2;

import store.ValueHolder;

import factory.RowFactory4;

import app.dating.DatingIntention;
import app.dating.Desire;
import app.dating.Interest;
import app.dating.RelationshipStyle;
import app.dating.RolePreference;
import app.dating.Sexuality;

import app.database.queries.SelectUserDatingIntention;
import app.database.queries.SelectUserDesire;
import app.database.queries.SelectUserInterest;
import app.database.queries.SelectUserRelationshipStyle;
import app.database.queries.SelectUserRolePreferences;
import app.database.queries.SelectUserSexualities;

public final class CombineModelsLambda extends st.i_2 implements RowFactory4 {
    /**
     * L$0 to L$2 hold one run's inputs. combine sets them on the new instance just before
     * invokeSuspend, and nothing clears them afterwards.
     */
    public ValueHolder L$0;
    public ValueHolder L$1;
    public ValueHolder L$2;
    /**
     * kind is fixed at construction. combine maps it to 0 or 1 for the copy, so a kind of 5 yields
     * a copy of kind 1 and takes the preference branch.
     */
    public final int kind;

    public CombineModelsLambda(qt.a_2 continuation, int kind) {
        super(4, continuation);
        this.kind = kind;
    }

    /**
     * combine never writes this object's own L$ fields. Each call works on a separate instance, so
     * two calls share no input state.
     */
    public final Object combine(ValueHolder shape, ValueHolder shape2, ValueHolder shape3, qt.a_2 continuation) {
        switch (kind) {
            case 0:
                {
                    CombineModelsLambda lambda = new CombineModelsLambda(continuation, 0);
                    lambda.L$0 = shape;
                    lambda.L$1 = shape2;
                    lambda.L$2 = shape3;
                    return lambda.invokeSuspend(Unit.INSTANCE);
                }
            default:
                {
                    CombineModelsLambda lambda = new CombineModelsLambda(continuation, 1);
                    lambda.L$0 = shape;
                    lambda.L$1 = shape2;
                    lambda.L$2 = shape3;
                    return lambda.invokeSuspend(Unit.INSTANCE);
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // kind 0 builds the dating nomenclatures, any other kind the preference nomenclatures
        switch (kind) {
            case 0:
                {
                    rt.a_2 coroutine_suspended = rt.a_2.COROUTINE_SUSPENDED;
                    lt.o_2.b(obj);
                    ValueHolder valueHolder = this.L$0;
                    ValueHolder valueHolder2 = this.L$1;
                    ValueHolder valueHolder3 = this.L$2;
                    // Each holder's toList is cast to Iterable. An element of another row type
                    // makes the cast inside the loop throw ClassCastException, and an empty list
                    // gives an empty list in the result.
                    Iterable iterable = (Iterable) valueHolder.toList();
                    ArrayList temp = new ArrayList(b0_2.p(iterable, 10));
                    Iterator<Object> each = iterable.iterator();
                    while (each.hasNext()) {
                        SelectUserDatingIntention item = (SelectUserDatingIntention) each.next();
                        temp.add(new DatingIntention(item.id, item.name, item.description));
                    }
                    Iterable iterable2 = (Iterable) valueHolder2.toList();
                    ArrayList temp2 = new ArrayList(b0_2.p(iterable2, 10));
                    Iterator<Object> each2 = iterable2.iterator();
                    while (each2.hasNext()) {
                        SelectUserRelationshipStyle item2 = (SelectUserRelationshipStyle) each2.next();
                        temp2.add(new RelationshipStyle(item2.id, item2.name));
                    }
                    Iterable iterable3 = (Iterable) valueHolder3.toList();
                    ArrayList temp3 = new ArrayList(b0_2.p(iterable3, 10));
                    Iterator<Object> each3 = iterable3.iterator();
                    while (each3.hasNext()) {
                        SelectUserRolePreferences item3 = (SelectUserRolePreferences) each3.next();
                        temp3.add(new RolePreference(item3.id, item3.name, item3.description));
                    }
                    // The argument order follows the holders: intentions from L$0, styles from L$1
                    // and role preferences from L$2.
                    return new DatingNomenclatures(temp, temp2, temp3);
                }
            default:
                {
                    rt.a_2 coroutine_suspended = rt.a_2.COROUTINE_SUSPENDED;
                    lt.o_2.b(obj);
                    ValueHolder valueHolder = this.L$0;
                    ValueHolder valueHolder2 = this.L$1;
                    ValueHolder valueHolder3 = this.L$2;
                    // Unlike kind 0, this branch reads the second holder first. Desires come from
                    // L$1, sexualities from L$0 and interests from L$2, so swapped inputs would
                    // mix row types and fail the casts.
                    Iterable iterable = (Iterable) valueHolder2.toList();
                    ArrayList temp = new ArrayList(b0_2.p(iterable, 10));
                    Iterator<Object> each = iterable.iterator();
                    while (each.hasNext()) {
                        SelectUserDesire userDesire = (SelectUserDesire) each.next();
                        String id = userDesire.id;
                        String value = userDesire.description;
                        // A null description becomes an empty string. For rows ("a", n, null) and
                        // ("b", n, "x"), the Desires get "" and "x".
                        if (value == null) {
                            value = "";
                        }
                        temp.add(new Desire(id, userDesire.name, value));
                    }
                    Iterable iterable2 = (Iterable) valueHolder.toList();
                    ArrayList temp2 = new ArrayList(b0_2.p(iterable2, 10));
                    Iterator<Object> each2 = iterable2.iterator();
                    while (each2.hasNext()) {
                        SelectUserSexualities item = (SelectUserSexualities) each2.next();
                        temp2.add(new Sexuality(item.id, item.name));
                    }
                    Iterable iterable3 = (Iterable) valueHolder3.toList();
                    ArrayList temp3 = new ArrayList(b0_2.p(iterable3, 10));
                    Iterator<Object> each3 = iterable3.iterator();
                    while (each3.hasNext()) {
                        SelectUserInterest item2 = (SelectUserInterest) each3.next();
                        temp3.add(new Interest(item2.id, item2.name));
                    }
                    // Desires are placed first even though they came from the second holder.
                    return new PreferenceNomenclatures(temp, temp2, temp3);
                }
        }
    }

    @Override
    public final Object invoke(Object obj, Object second, Object second2, Object obj2) {
        // The four arguments are cast in order, so a non-ValueHolder input throws before any list
        // is read.
        return combine((ValueHolder) obj, (ValueHolder) second, (ValueHolder) second2, (qt.a_2) obj2);
    }
}
