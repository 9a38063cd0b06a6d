package app.base;

import com.obvovik.base.AppDatabase;

/**
 * Work on a user's database; its result is handed back.
 */
public interface DbAction {
    Object run(AppDatabase database) throws Exception;
}
