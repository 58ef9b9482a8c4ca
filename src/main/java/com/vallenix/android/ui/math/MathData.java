/*
 * Holds a math expression as a tree read from JSON: an Expression lists Nodes, and each Node
 * carries an int type code that NodeType names. NodeDeserializer reads that code from each JSON
 * object and picks the concrete node class, while findInputNode walks a parsed tree to collect its
 * input slots. Input nodes also keep display state in transient fields that parsing leaves at
 * their defaults.
 */
package com.vallenix.android.ui.math;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class MathData {

    /**
     * Each code equals a Node.type value; the comparisons in this file read the private type field
     * directly, which nesting inside MathData allows.
     */
    public enum NodeType {
        TEXT(1), EXPRESSION(2), INPUT(3), OPERATOR(4);

        private int type;

        NodeType(int type) {
            this.type = type;
        }
    }

    public enum InputType {
        BRACKET(1), UNDERLINE(2);

        private int type;

        InputType(int type) {
            this.type = type;
        }
    }

    public static class Expression implements Serializable {
        public List<Node> expressionElements;

        /**
         * Walks depth first in list order, so inputs come out in reading order: for [text, input
         * A, expression [input B], input C] the result is A, B, C.
         */
        public static List<InputNode> findInputNode(Expression expr) {
            List<InputNode> inputNodes = new ArrayList<InputNode>();
            for (Node node : expr.expressionElements) {
                if (NodeType.INPUT.type == node.type) {
                    inputNodes.add((InputNode) node);
                } else if (NodeType.EXPRESSION.type == node.type) {
                    inputNodes.addAll(findInputNode(((ExpressionNode) node).expression));
                }
            }
            return inputNodes;
        }

    }

    public static class Node implements Serializable {
        /**
         * 1、文本 2、表达式节点 3、Input根节点 4、操作符节点
         */
        public int type;

        Node() {}
    }

    public static class InputNode extends Node {
        /**
         * 1、括号 2、下划线
         */
        public int inputType;
        public int inputLength;
        /**
         * Transient, so neither Gson nor Java serialization writes or reads these two fields; Gson
         * builds an InputNode through its no-arg constructor, so a parsed one starts in QUESTION.
         */
        public transient String inputText;
        public transient RenderMode renderMode = RenderMode.QUESTION;

        public enum RenderMode {
            QUESTION,
            SOLUTION_CORRECT,
            SOLUTION_WRONG,
        }
    }

    public static class ExpressionNode extends Node {
        public Expression expression;
    }

    public static class TextNode extends Node {
        public String value;
    }

    public static class NodeDeserializer implements JsonDeserializer<Object> {

        @Override
        public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {


            return parseNode(jsonElement, type, jsonDeserializationContext);


        }

        public Node parseNode(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            Node node = null;
            try {
                // A missing type field or a non-object element throws here and leaves through the
                // catch as a JsonParseException; a code outside 1 to 4 matches no branch and the
                // method returns null. Example: {"type":4,"value":"+"} becomes a TextNode with
                // value "+" and type 4.
                int nodeType = jsonElement.getAsJsonObject().get("type").getAsInt();
                if (NodeType.TEXT.type == nodeType) {
                    node = JsonUtils.getGson().fromJson(jsonElement, TextNode.class);
                } else if (NodeType.INPUT.type == nodeType) {
                    node = JsonUtils.getGson().fromJson(jsonElement, InputNode.class);
                } else if (NodeType.EXPRESSION.type == nodeType) {
                    node = JsonUtils.getGson().fromJson(jsonElement, ExpressionNode.class);
                } else if (NodeType.OPERATOR.type == nodeType) {
                    // 运算符直接转成text类型
                    node = JsonUtils.getGson().fromJson(jsonElement, TextNode.class);
                }
            } catch (Throwable throwable) {
                throw new JsonParseException(throwable);
            }
            return node;
        }
    }
}
