package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.RuntimeJsonMappingException;

import java.io.Closeable;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * {@link JsonValueIterator} represents an input JSON stream
 * as an iterator of deserialized values.
 */
public class JsonValueIterator<T> implements Iterator<T>, Closeable
{
    static {
        new JsonValueIterator<>(null, null, null, null, false, null);
    }

    public final DeserializationContext context;
    public final JsonDeserializer<T> deserializer;
    public final boolean closeParser;
    public final T updatedValue;
    public final JsonParser parser;
    public final JsonStreamContext rootContext;

    /**
     * Holds one of the STATE_* constants below.
     */
    public int state;

    public JsonValueIterator(JavaType type,
                                JsonParser parser, DeserializationContext ctxt, JsonDeserializer<?> deserializer,
                                boolean closeParser, Object updatedValue)
    {
        this.parser = parser;
        context = ctxt;
        this.deserializer = (JsonDeserializer<T>) deserializer;
        this.closeParser = closeParser;
        this.updatedValue = (updatedValue == null) ? null : (T) updatedValue;
        // A null parser is accepted and gives an iterator that starts closed, so hasNext() returns
        // false.
        if (parser == null) {
            rootContext = null;
            state = STATE_CLOSED;
        } else {
            JsonStreamContext sts = parser.getParsingContext();
            if (closeParser && parser.isExpectedStartArrayToken()) {
                parser.clearCurrentToken();
            } else {
                JsonToken t = parser.currentToken();
                // When the current token opens an object or array, the root context is taken one
                // level up via getParent(). skipChildren compares against it.
                if (t == JsonToken.START_OBJECT || t == JsonToken.START_ARRAY) {
                    sts = sts.getParent();
                }
            }
            rootContext = sts;
            state = STATE_MAY_HAVE_VALUE;
        }
    }

    /**
     * We can not declare checked exceptions, so need to wrap a checked
     * {@link java.io.IOException} into a {@link RuntimeException}.
     */
    public <R> R wrapIoException(IOException ex) {
        throw new RuntimeException(ex.getMessage(), ex);
    }

    /**
     * We can not declare checked exceptions, so need to wrap a checked
     * {@link JsonMappingException} into a {@link RuntimeException}.
     */
    public <R> R wrapMappingException(JsonMappingException ex) {
        throw new RuntimeJsonMappingException(ex.getMessage(), ex);
    }

    /**
     * Skips the rest of a value whose deserialization failed. It reads tokens until an end marker
     * brings the parser back to rootContext, or until input ends.
     */
    public void skipChildren() throws IOException
    {
        // Rather than try an optimal skipping from current position, will
        // simplify implementation by simply skipping to matching close
        // marker (which descendants will do just fine)
        final JsonParser p = parser;
        // Already at the root context, so there is nothing left to skip.
        if (p.getParsingContext() == rootContext) {
            return;
        }
        JsonToken t;
        do {
            t = p.nextToken();
            if (t == JsonToken.END_ARRAY || t == JsonToken.END_OBJECT) {
                if (p.getParsingContext() == rootContext) {
                    p.clearCurrentToken();
                    return;
                }
            } else if (t == JsonToken.START_ARRAY || t == JsonToken.START_OBJECT) {
                // Nested containers are handed to p0() rather than walked token by token.
                p.skipChildren();
            } else if (t == null) {
                return;
            }
        } while (true);
    }

    /*
    /**********************************************************************
    /* Basic iterator impl
    /**********************************************************************
     */

    private final static int STATE_CLOSED = 0;
    private final static int STATE_NEED_RESYNC = 1;
    private final static int STATE_MAY_HAVE_VALUE = 2;
    private final static int STATE_HAS_VALUE = 3;

    @Override
    public void close() throws IOException
    {
        // The state is set to closed first, so repeated close() calls close the parser only once.
        // This path closes the parser even when closeParser is false.
        int state = this.state;
        this.state = STATE_CLOSED;
        if (state != STATE_CLOSED && parser != null) {
            parser.close();
        }
    }

    @Override
    public boolean hasNext()
    {
        try {
            return prepareNext();
        } catch (JsonMappingException e) {
            wrapMappingException(e);
        } catch (IOException e) { // nothing mapping-specific? Pass as IOException
            wrapIoException(e);
        }
        // The wrap methods always throw, so this return is never reached.
        return false;
    }

    @Override
    public T next() {
        try {
            return nextValue();
        } catch (JsonMappingException e) {
            throw new RuntimeJsonMappingException(e.getMessage(), e);
        } catch (IOException e) { // nothing mapping-specific? Pass as IOException
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Will throw an {@link UnsupportedOperationException} if called.
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException();        
    }

    /**
     * Deserializes and returns the next value. After a failure the iterator
     * resynchronizes on the next call by skipping the rest of the broken value.
     */
    @SuppressWarnings("unchecked")
    public T nextValue() throws IOException
    {
        // Not closed yet?
        int state = this.state;
        if (state == STATE_CLOSED) {
            return throwNoSuchElement();
        }
        // In STATE_HAS_VALUE, hasNext() has already positioned the parser, so prepareNext() is not
        // called again.
        if (((state == STATE_NEED_RESYNC) || (state == STATE_MAY_HAVE_VALUE))
                && !prepareNext()) {
            return throwNoSuchElement();
        }

        T result;
        try {
            // With an updatedValue, every call fills and returns that same instance.
            if (updatedValue == null) {
                result = deserializer.deserialize(parser, context);
            } else {
                deserializer.deserialize(parser, context, updatedValue);
                result = updatedValue;
            }
        } catch (Throwable e) {
            // After a failure the next call first runs skipChildren() to get past the broken
            // value. The original exception is rethrown unchanged.
            this.state = STATE_NEED_RESYNC;
            final JsonParser p = this.parser;
            p.clearCurrentToken();
            throw e;
        }
        this.state = STATE_MAY_HAVE_VALUE;
        this.parser.clearCurrentToken();

        return result;
    }

    public <R> R throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    /**
     * Moves to the next value if there is one; closes the iterator (and the
     * parser, if it owns it) when the input or the root array has ended.
     *
     * @return True if "move" was fine, something to read next; and false if there is nothing more to read
     */
    public boolean prepareNext() throws IOException
    {
        // Not closed yet?
        final int state = this.state;
        switch (state) {
        case STATE_CLOSED:
            return false;
        case STATE_NEED_RESYNC:
            skipChildren();
            break;
        case STATE_MAY_HAVE_VALUE:
            break;
        // STATE_HAS_VALUE returns true without reading, so repeated hasNext() calls do not consume
        // tokens.
        default:
            return true;
        }

        JsonToken t = parser.currentToken();

        // If no more tokens, close and leave...
        if (t == null) {
            t = parser.nextToken();
            // End of input or the end of the root array ends iteration. The parser is closed here
            // only if this iterator owns it.
            if (t == null || t == JsonToken.END_ARRAY) {
                this.state = STATE_CLOSED;
                if (closeParser && parser != null) {
                    parser.close();
                }
                return false;
            }
        }
        this.state = STATE_HAS_VALUE;
        return true;
    }
}
