/*
 * Declares a serializable message: it reports its encoded size, writes itself to a
 * CodedOutputStream, names its parser and makes builders.
 */
package unnamed;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;

public interface MessageLite extends age {

    bge<? extends MessageLite> getParserForType();

    int getSerializedSize();

    Builder newBuilderForType();

    Builder toBuilder();

    void writeTo(CodedOutputStream output) throws IOException;

    public interface Builder extends age, Cloneable {
        /**
         * buildPartial builds without requiring completeness, and mergeFrom reads input using an
         * extension registry.
         */
        MessageLite buildPartial();

        Builder mergeFrom(qfe input, rfe extensionRegistry)
                throws IOException;
    }

}
