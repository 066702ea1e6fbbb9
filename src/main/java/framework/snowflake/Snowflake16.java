/*
 * Generates 64-bit ids from a clock counted in seconds. The seconds since twepoch fill the high
 * bits, followed by 5 datacenter bits, 5 worker bits and a 12-bit per-second sequence. nextId is
 * synchronized, so lastTimestamp and sequence change under one lock per instance. It throws when
 * the clock goes back, and it waits for the next second once 4096 ids have been issued within one
 * second.
 */
package framework.snowflake;

public class Snowflake16 implements NextId {

    private long workerId;
    private long datacenterId;
    private long sequence;

    private long twepoch = 1430413261L;

    private long workerIdBits = 5L;
    private long datacenterIdBits = 5L;
    /**
     * -1L ^ (-1L << 5) leaves the low 5 bits set, giving 31, so ids 0 to 31 are allowed.
     */
    private long maxWorkerId = -1L ^ (-1L << workerIdBits);
    private long maxDatacenterId = -1L ^ (-1L << datacenterIdBits);
    private long sequenceBits = 12L;

    /**
     * The same trick with 12 bits gives 4095, the highest sequence within one second.
     */
    private long sequenceMask = -1L ^ (-1L << sequenceBits);
    private long workerIdShift = sequenceBits;
    private long datacenterIdShift = sequenceBits + workerIdBits;

    /**
     * 12 + 5 + 5 = 22, so the time value starts at bit 22.
     */
    private long timestampLeftShift = sequenceBits + workerIdBits + datacenterIdBits;

    /**
     * Caps the time value at 2^31 - 1, which, shifted left by 22, keeps every id below 2^53.
     */
    private long maxTimeValue = Integer.MAX_VALUE;

    private long lastTimestamp = -1L;

    public Snowflake16(long workerId, long datacenterId) {
        long sequence = 0L;
        this.init(workerId, datacenterId, sequence);
    }

    public Snowflake16(long workerId, long datacenterId, long sequence) {
        this.init(workerId, datacenterId, sequence);

    }

    private void init(long workerId, long datacenterId, long sequence) {
        if(workerId > maxWorkerId || workerId < 0){
            throw new IllegalArgumentException(String.format("worker Id can't be greater than %d or less than 0", this.maxWorkerId));
        }

        if(datacenterId > maxDatacenterId || datacenterId < 0){
            throw new IllegalArgumentException(String.format("datacenter Id can't be greater than %d or less than 0", this.maxDatacenterId));
        }
        System.out.printf(
                "worker starting. time length %d, timestamp left shift %d, datacenter id bits %d, worker id bits %d, sequence bits %d, workerid %d, datacenterId %d",
                (64L-(this.timestampLeftShift+this.datacenterIdBits+this.workerIdBits+this.sequenceBits)), this.timestampLeftShift, this.datacenterIdBits, this.workerIdBits, this.sequenceBits, workerId, datacenterId);
        System.out.println("");
        this.workerId = workerId;
        this.datacenterId = datacenterId;
        this.sequence = sequence;
    }

    @Override
    public synchronized long nextId(){
        long timestamp = this.timeGen();

        if(timestamp < this.lastTimestamp){
            System.err.printf("clock is moving backwards.  Rejecting requests until %d.", this.lastTimestamp);
            throw new RuntimeException(String.format("Clock moved backwards.  Refusing to generate id for %d milliseconds", this.lastTimestamp - timestamp));
        }

        if(this.lastTimestamp == timestamp){
            // At 4095 the increment wraps to 0, which means this second's sequence is used up.
            this.sequence = (this.sequence + 1) & this.sequenceMask;
            if(this.sequence == 0){
                timestamp = tilNextMillis(this.lastTimestamp);
            }
        }else{
            this.sequence = 0L;
        }

        this.lastTimestamp = timestamp;

        // For example, t = 1, datacenter 2, worker 2 and sequence 0 give 1<<22 | 2<<17 | 2<<12 =
        // 4194304 + 262144 + 8192 = 4464640.
        long t = timestamp - this.twepoch;
        if(t > this.maxTimeValue) {
            throw new RuntimeException(String.format("time value is reached maximum value %d", this.maxTimeValue));
        }

        return t << this.timestampLeftShift |
                this.datacenterId << this.datacenterIdShift |
                this.workerId << this.workerIdShift |
                this.sequence;

    }

    private long tilNextMillis(long lastTimestamp){
        long timestamp = this.timeGen();
        // Busy-waits, so it can spin for up to a full second when the sequence runs out.
        while(timestamp <= lastTimestamp) {
            timestamp = timeGen();
        }
        return timestamp;
    }

    private long timeGen(){
        // Dividing by 1000 yields seconds, so twepoch and the backward-clock check also work in
        // seconds.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Prints one id from a SnowflakeWorker and one from Snowflake16, each built with worker 2,
     * datacenter 2 and sequence 0.
     */
    public static void main(String[] args) {
        SnowflakeWorker worker2 = new SnowflakeWorker(2L, 2L, 0L);
        System.out.println(worker2.nextId());

        Snowflake16 worker = new Snowflake16(2L, 2L, 0L);
        System.out.println(worker.nextId());
    }

}
