/*
 * Keeps formula tokens in order with links both ways: add appends at the tail, get reads by
 * position and remove unlinks a node the caller already holds. size is counted by add, remove and
 * clear rather than found by walking, so it stays right only while every change goes through these
 * methods.
 */
package com.ic.libICMath;

/**
 * Doubly linked list of the postfix tokens of one formula. eval walks it node by node while the
 * builtins collapse their operands in place, so remove leaves the removed node's own prev and next
 * as they were and the walk can go on from it.
 */
public class ICLinkedList {
    /**
     * Null exactly when the list is empty; removing the last node or calling clear sets it back to
     * null.
     */
    public Node headNode;
    public int size = 0;
    
    public static class Node
    {
        public Node prev;
        public Node next;
        public ICMathToken data;
    }
    
    public ICLinkedList()
    {
    }
    /**
     * Copies every token, so evaluating the copy never changes the tokens of list.
     */
    public ICLinkedList(ICLinkedList list)
    {
        for (Node node = list.headNode; node != null; node = node.next)
        {
            add(new ICMathToken(node.data));
        }
    }
    public void add(ICMathToken token)
    {
        Node node = new Node();
        node.data = token;
        if (headNode == null)
        {
            headNode = node;
        }
        else
        {
            Node last = headNode;
            while (last.next != null)
            {
                last = last.next;
            }
            last.next = node;
            node.prev = last;
        }
        size++;
    }
    /**
     * Walks index links from headNode, so index must lie in 0 to size-1; past the end node becomes
     * null and reading node.data throws.
     */
    public ICMathToken get(int index)
    {
        Node node = headNode;
        for (int i = 0; i < index; i++)
        {
            node = node.next;
        }
        return node.data;
    }
    public void clear()
    {
        headNode = null;
        size = 0;
    }
    /**
     * Unlinks node from its neighbours only; node keeps its prev and next.
     */
    public void remove(Node node)
    {
        // A node with no prev is the head, so removing it makes its next node the new head.
        if (node.prev != null)
        {
            node.prev.next = node.next;
        }
        else
        {
            headNode = node.next;
        }
        if (node.next != null)
        {
            node.next.prev = node.prev;
        }
        size--;
    }
}
