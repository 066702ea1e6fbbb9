package framework.snowflake;

/**
 * Base Snowflake id creator
 */
interface NextId {

    /**
     * Get next id
     * @return long
     */
    long nextId();

}
