/*
 * Lists where data was obtained: locally, remotely, from the data or resource disk cache, or from
 * memory.
 */
package unnamed;

public enum DataOrigin {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE
}
