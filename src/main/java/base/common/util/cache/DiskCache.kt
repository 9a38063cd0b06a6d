package base.common.util.cache

import java.io.File

/** A folder of the app's cache for one use (call cache, engine logs), with its size limit in bytes. */
class DiskCache(val directory: File, val capacity: Long)
