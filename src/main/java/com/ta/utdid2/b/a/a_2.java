/*
 * Serializes XML into an 8192-char buffer that flush sends either to a Writer or, through a
 * CharsetEncoder and an 8192-byte buffer, to an OutputStream. startTag leaves its tag open and
 * sets e_4; attribute writes into that open tag, and the next startTag, text or endTag reads e_4
 * to close it first. Text and attribute values pass through an escape table indexed by character
 * code before they reach the buffer. Only the writing methods, flush, endDocument, setOutput and
 * one feature name in setFeature work; the other interface methods throw
 * UnsupportedOperationException. An output must be set before flush runs with buffered characters.
 */
package com.ta.utdid2.b.a;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;

import org.xmlpull.v1.XmlSerializer;

import base.util.text.builder.StringConcat;

class a_2 implements XmlSerializer {
    /**
     * Source of the only feature name setFeature accepts, read through d().
     */
    private static String a = "";
    // replacement text for characters that need escaping, indexed by character code
    private static final String[] a_6 = {null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, "", null, null, null, "", null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, "", null, "", null};
    /**
     * Byte sink set by setOutput(OutputStream, String); when it is non-null, flush encodes into it
     * and ignores a_8.
     */
    private OutputStream a_7;
    /**
     * Character sink from setOutput(Writer), used by flush only while a_7 is null.
     */
    private Writer a_8;
    /**
     * Encoder built in setOutput from the encoding name; flush reuses it for every pass.
     */
    private CharsetEncoder a_9;
    /**
     * True while a start tag is still open; startTag sets it, while text and endTag clear it after
     * closing the tag.
     */
    private boolean e_4;
    /**
     * Number of characters held in a_10; the append paths keep it at most 8192 and flush resets it
     * to 0.
     */
    private int mPos;
    private final char[] a_10 = new char[8192];
    private ByteBuffer a_11 = ByteBuffer.allocate(8192);

    // writes the encoded bytes to the output stream
    private void a() throws IOException {
        int position = a_11.position();
        // Only the bytes up to position are written; flip and clear make the buffer ready for the
        // next encode pass.
        if (position > 0) {
            ((Buffer) a_11).flip();
            a_7.write(a_11.array(), 0, position);
            ((Buffer) a_11).clear();
        }
    }

    // appends text, replacing characters found in the escape table
    private void a(String str) throws IOException {
        int length = str.length();
        String[] table = a_2.a_6;
        char limit = (char) table.length;
        int index = 0;
        int start = 0;
        // A single scan keeps start at the first character not yet copied, so a run of plain
        // characters is copied as one block. Example: in a 3-char string where only the middle
        // char has an entry, char 0 is copied, the entry is appended, start becomes 2 and the last
        // char is copied after the loop.
        for (; index < length; index++) {
            char ch = str.charAt(index);
            // Characters whose code is at or above the table length are never replaced.
            if (ch < limit) {
                String replacement = table[ch];
                if (replacement != null) {
                    if (start < index) {
                        a(str, start, index - start);
                    }
                    start = index + 1;
                    append(replacement);
                }
            }
        }
        // Copies the tail after the last replaced character, or the whole string when nothing was
        // replaced.
        if (start < index) {
            a(str, start, index - start);
        }
    }

    private void a(String str, int offset, int count) throws IOException {
        // A run longer than the buffer is split by recursion into 8192-char chunks; for example,
        // count 20000 becomes 8192, 8192 and 3616.
        if (count > 8192) {
            int end = count + offset;
            int next;
            for (; offset < end; offset = next) {
                next = offset + 8192;
                a(str, offset, next < end ? 8192 : end - offset);
            }
            return;
        }
        int pos = this.mPos;
        // Flushing empties the buffer, so afterwards any count of at most 8192 fits starting at
        // position 0.
        if (pos + count > 8192) {
            flush();
            pos = this.mPos;
        }
        str.getChars(offset, offset + count, a_10, pos);
        this.mPos = pos + count;
    }

    // appends characters, replacing those found in the escape table
    private void a(char[] chars, int offset, int count) throws IOException {
        String[] table = a_2.a_6;
        char limit = (char) table.length;
        // Same scan as a(String), but over chars[offset, offset+count), with offset used as the
        // loop index.
        int end = count + offset;
        int start = offset;
        for (; offset < end; offset++) {
            char ch = chars[offset];
            if (ch < limit) {
                String replacement = table[ch];
                if (replacement != null) {
                    if (start < offset) {
                        append(chars, start, offset - start);
                    }
                    start = offset + 1;
                    append(replacement);
                }
            }
        }
        if (start < offset) {
            append(chars, start, offset - start);
        }
    }

    private void append(char c) throws IOException {
        int pos = this.mPos;
        // Flushes at 8191 instead of 8192, so the write index is at most 8190 and mPos ends at
        // most 8191.
        if (pos >= 8191) {
            flush();
            pos = this.mPos;
        }
        a_10[pos] = c;
        pos++;
        this.mPos = pos;
    }

    private void append(String str) throws IOException {
        a(str, 0, str.length());
    }

    private void append(char[] chars, int offset, int count) throws IOException {
        // Uses the same chunking and flush rule as a(String, int, int), but copies with
        // System.arraycopy.
        if (count > 8192) {
            int end = count + offset;
            int next;
            for (; offset < end; offset = next) {
                next = offset + 8192;
                append(chars, offset, next < end ? 8192 : end - offset);
            }
            return;
        }
        int pos = this.mPos;
        if (pos + count > 8192) {
            flush();
            pos = this.mPos;
        }
        System.arraycopy(chars, offset, a_10, pos, count);
        this.mPos = pos + count;
    }

    /**
     * Builds a new string from the static field a; setFeature compares names against it.
     */
    static String d() {
        return StringConcat.create("").append(a).toString();
    }

    @Override
    public XmlSerializer attribute(String namespace, String name, String value) throws IOException,
            IllegalArgumentException, IllegalStateException {
        // Writes a space, an optional namespace prefix and the name, then the escaped value and a
        // closing quote; it neither checks nor changes e_4.
        append(' ');
        if (namespace != null) {
            append(namespace);
            append(':');
        }
        append(name);
        append("");
        a(value);
        append('"');
        return this;
    }

    @Override
    public void cdsect(String text) throws IOException, IllegalArgumentException, IllegalStateException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void comment(String text) throws IOException, IllegalArgumentException, IllegalStateException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void docdecl(String text) throws IOException, IllegalArgumentException, IllegalStateException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void endDocument() throws IOException, IllegalArgumentException, IllegalStateException {
        // Only flushes; a tag that is still open is not closed here.
        flush();
    }

    @Override
    public XmlSerializer endTag(String namespace, String name) throws IOException, IllegalArgumentException,
            IllegalStateException {
        String closing;
        // While the start tag is still open one closing form is written; otherwise a full end tag
        // with the optional prefix and the name is written.
        if (e_4) {
            closing = "";
        } else {
            append("");
            if (namespace != null) {
                append(namespace);
                append(':');
            }
            append(name);
            closing = "";
        }
        append(closing);
        e_4 = false;
        return this;
    }

    @Override
    public void entityRef(String text) throws IOException, IllegalArgumentException, IllegalStateException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void flush() throws IOException {
        // Does nothing when the buffer is empty; otherwise it sends the whole buffer and then
        // resets mPos.
        int pos = this.mPos;
        if (pos > 0) {
            if (a_7 != null) {
                CharBuffer chars = CharBuffer.wrap(a_10, 0, pos);
                CharsetEncoder encoder = this.a_9;
                ByteBuffer bytes = this.a_11;
                while (true) {
                    // endOfInput is true because each call passes a complete buffer; an overflow
                    // means a_11 filled up, so a() drains it and the loop continues from where the
                    // CharBuffer stopped.
                    CoderResult result = encoder.encode(chars, bytes, true);
                    // A malformed or unmappable input result is raised as an IOException that
                    // carries the coder result text.
                    if (result.isError()) {
                        throw new IOException(result.toString());
                    }
                    boolean overflow = result.isOverflow();
                    a();
                    if (!overflow) {
                        break;
                    }
                    encoder = this.a_9;
                    bytes = this.a_11;
                }
                a_7.flush();
            } else {
                // Without an OutputStream the characters go to the Writer without encoding.
                a_8.write(a_10, 0, pos);
                a_8.flush();
            }
            this.mPos = 0;
        }
    }

    /**
     * Depth, names, prefixes and properties are not tracked, so these queries throw.
     */
    @Override
    public int getDepth() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean getFeature(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getName() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getNamespace() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getPrefix(String namespace, boolean generatePrefix) throws IllegalArgumentException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getProperty(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void ignorableWhitespace(String text) throws IOException, IllegalArgumentException, IllegalStateException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void processingInstruction(String text) throws IOException, IllegalArgumentException, IllegalStateException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setFeature(String name, boolean state) throws IllegalArgumentException, IllegalStateException {
        // Only the name returned by d() is accepted, and its state value is ignored; any other
        // name throws.
        if (!name.equals(d())) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public void setOutput(OutputStream os, String encoding) throws IOException, IllegalArgumentException,
            IllegalStateException {
        // A null stream is rejected before the encoder is built, and a_7 is set only after the
        // charset resolves, so a failure leaves the earlier output in place.
        if (os == null) {
            throw new IllegalArgumentException();
        }
        try {
            a_9 = Charset.forName(encoding).newEncoder();
        } catch (IllegalCharsetNameException e1) {
            // Both charset exceptions become UnsupportedEncodingException, with the original
            // exception kept as the cause.
            throw (UnsupportedEncodingException) new UnsupportedEncodingException(encoding).initCause(e1);
        } catch (UnsupportedCharsetException e1) {
            throw (UnsupportedEncodingException) new UnsupportedEncodingException(encoding).initCause(e1);
        }
        this.a_7 = os;
    }

    @Override
    public void setOutput(Writer writer) throws IOException, IllegalArgumentException, IllegalStateException {
        // Only the Writer is set; if an OutputStream was set earlier, flush keeps using it because
        // a_7 takes precedence.
        this.a_8 = writer;
    }

    @Override
    public void setPrefix(String prefix, String namespace) throws IOException, IllegalArgumentException,
            IllegalStateException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setProperty(String name, Object value) throws IllegalArgumentException, IllegalStateException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void startDocument(String encoding, Boolean standalone) throws IOException, IllegalArgumentException,
            IllegalStateException {
        // The standalone flag selects part of the declaration, so a null standalone throws
        // NullPointerException on unboxing; the encoding argument is not used.
        append(StringConcat.concat(StringConcat.create(""),
                standalone.booleanValue() ? "yes" : "", ""));
    }

    @Override
    public XmlSerializer startTag(String namespace, String name) throws IOException, IllegalArgumentException,
            IllegalStateException {
        // A previous start tag that is still open is closed before the new one begins.
        if (e_4) {
            append("");
        }
        append('<');
        if (namespace != null) {
            append(namespace);
            append(':');
        }
        append(name);
        // The tag is left open so that attribute calls can follow.
        e_4 = true;
        return this;
    }

    @Override
    public XmlSerializer text(String text) throws IOException, IllegalArgumentException, IllegalStateException {
        // Closes an open start tag before the escaped text is written; the char-array overload
        // below does the same for a range.
        if (e_4) {
            append("");
            e_4 = false;
        }
        a(text);
        return this;
    }

    @Override
    public XmlSerializer text(char[] buf, int start, int len) throws IOException, IllegalArgumentException,
            IllegalStateException {
        if (e_4) {
            append("");
            e_4 = false;
        }
        a(buf, start, len);
        return this;
    }
}
