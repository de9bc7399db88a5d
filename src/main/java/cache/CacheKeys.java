/*
 * Holds the seven cache key strings in one static array; CacheValidationListener matches invalid
 * keys against these same literals.
 */
package cache;

public abstract class CacheKeys {

    public static final String[] keys = {
            "key_priorities",
            "key_softwares",
            "key_staffs",
            "key_hot_keys",
            "key_staff_groups",
            "key_signatures",
            "key_file_types_validation_info"
    };

}
