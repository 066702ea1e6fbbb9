/*
 * Produces 64-bit ids from a millisecond timestamp, a datacenter id, a worker id and a
 * per-millisecond sequence. nextId is synchronized, and it keeps the last timestamp and the
 * sequence as state shared between calls.
 */
package framework.snowflake;

/**
 * Snowflake id creator in milliseconds:
 * 41 bits time, 5 bits datacenter id, 5 bits worker id, 12 bits sequence
 */
public class SnowflakeWorker implements NextId {

    private static final long EPOCH = 1288834974657L;
    private static final int ID_BITS = 5;
    private static final int SEQUENCE_BITS = 12;
    /**
     * Both expressions equal 31, the largest value 5 bits can hold.
     */
    private static final long MAX_ID = ~(-1L << ID_BITS);
    /**
     * Equals 4095, the largest 12-bit sequence.
     */
    private static final long SEQUENCE_MASK = ~(-1L << SEQUENCE_BITS);

    private final long workerId;
    private final long datacenterId;
    private long sequence;
    private long lastTimestamp = -1L;

    public SnowflakeWorker(long workerId, long datacenterId, long sequence) {
        if (workerId > MAX_ID || workerId < 0 || datacenterId > MAX_ID || datacenterId < 0) {
            throw new IllegalArgumentException(String.format("worker Id and datacenter Id must be between 0 and %d", MAX_ID));
        }
        this.workerId = workerId;
        this.datacenterId = datacenterId;
        this.sequence = sequence;
    }

    @Override
    public synchronized long nextId() {
        long timestamp = System.currentTimeMillis();
        // Refuses to run while the clock is behind the last id's time, because reusing past
        // timestamps could repeat ids.
        if (timestamp < lastTimestamp) {
            throw new RuntimeException(String.format("Clock moved backwards.  Refusing to generate id for %d milliseconds", lastTimestamp - timestamp));
        }
        if (timestamp == lastTimestamp) {
            // At 4095 the sequence wraps: (4095 + 1) & 4095 = 0.
            sequence = (sequence + 1) & SEQUENCE_MASK;
            // sequence used up in this millisecond: wait for the next one
            while (sequence == 0 && timestamp <= lastTimestamp) {
                timestamp = System.currentTimeMillis();
            }
        } else {
            // Each new millisecond restarts the sequence at 0.
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        // Time goes above bit 22, the datacenter id at bit 17 and the worker id at bit 12. For
        // example, datacenter 2 contributes 262144 and worker 1 contributes 4096.
        return (timestamp - EPOCH) << (SEQUENCE_BITS + 2 * ID_BITS)
                | datacenterId << (SEQUENCE_BITS + ID_BITS)
                | workerId << SEQUENCE_BITS
                | sequence;
    }
}
