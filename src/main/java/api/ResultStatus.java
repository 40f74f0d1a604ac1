/*
 * A single success query that result types implement so callers can check the outcome.
 */
package api;

/**
 * Declared in Java so Kotlin callers may read {@code result.isSuccess} as a property.
 */
public interface ResultStatus {
    boolean isSuccess();
}
