package app.db;

import com.obvovik.base.AppDatabase;

/**
 * A write against the current user's database, run by a_2.a.
 */
public interface DatabaseAction {
    void execute(AppDatabase database);
}
