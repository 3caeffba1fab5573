// Stand-in for BidMachine's function type (io.bidmachine.Function), referenced by data.util.DataReaders.
package io.bidmachine;

public interface Function<T, R> {
    R apply(T value) throws Exception;
}
