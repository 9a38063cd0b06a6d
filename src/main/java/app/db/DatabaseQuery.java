package app.db;

import com.obvovik.base.AppDatabase;

/**
 * A read against the current user's database; a_2.a/b run it and hand back its result.
 */
public interface DatabaseQuery {
    Object query(AppDatabase database);
}
