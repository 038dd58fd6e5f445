// Stand-in for Brigadier.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public class CommandDispatcher<S> {
    private final Node<S> root = new Node<>("");
    public void register(final Node<S> node) { this.root.then(node); }
    public int execute(final String input, final S source) {
        Node<S> node = this.root;
        for (final String word : input.split(" ")) if (node != null && (node = node.children.get(word)) != null && !node.requirement.test(source)) node = null;
        // Unlike Brigadier, which throws CommandSyntaxException, this stub throws
        // IllegalArgumentException for an unknown, incomplete or disallowed command.
        if (node == null || node.command == null) throw new IllegalArgumentException("Unknown command: " + input);
        return node.command.applyAsInt(new Context<>(source));
    }
    public static class Node<S> {
        private final String name; private final Map<String, Node<S>> children = new HashMap<>(); private Predicate<S> requirement = source -> true; private ToIntFunction<Context<S>> command;
        public Node(final String name) { this.name = name; }
        public Node<S> requires(final Predicate<S> requirement) { this.requirement = requirement; return this; }
        public Node<S> executes(final ToIntFunction<Context<S>> command) { this.command = command; return this; }
        public Node<S> then(final Node<S> child) { this.children.put(child.name, child); return this; }
    }
    public record Context<S>(S getSource) {}
}
