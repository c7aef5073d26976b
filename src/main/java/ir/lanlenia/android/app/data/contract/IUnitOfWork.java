/*
 * Declares generic add, delete, update, find and all operations, plus a saveChange that returns an
 * int.
 */
package ir.lanlenia.android.app.data.contract;

import java.util.ArrayList;

public interface IUnitOfWork {
    <T> T add(T newObject);
    <T> T delete(T object);
    <T> T update(T object);
    <T> T find(T predicate);

    <T>  ArrayList<T> all();
    int saveChange();
}
