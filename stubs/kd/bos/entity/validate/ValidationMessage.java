package kd.bos.entity.validate;

/** Stand-in for a message that a validator adds on a bill: its level, the bill's index and the text. */
public class ValidationMessage {

    public enum Level { Error, Warning }

    private final Level level;
    private final int dataEntityIndex;
    private final String message;

    ValidationMessage(Level level, int dataEntityIndex, String message) {
        this.level = level;
        this.dataEntityIndex = dataEntityIndex;
        this.message = message;
    }

    public Level getLevel() {
        return level;
    }

    public int getDataEntityIndex() {
        return dataEntityIndex;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return level + " on bill " + dataEntityIndex + ": " + message;
    }
}
