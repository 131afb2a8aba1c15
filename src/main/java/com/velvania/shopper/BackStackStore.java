/*
 * addFragment pushes onto the tab's stack, creating the stack on first use, and marks that tab
 * current. visitMenu, popMenu and getMenuCount work on a separate visit order, in which each tab
 * id appears at most once. Adding a fragment records no visit, and visiting records no fragment.
 * removeTab and clear drop a tab from both structures.
 */
package com.velvania.shopper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * The fragment history of each bottom tab (tab id to its stack, root first) and the order in which
 * tabs were visited, for the main screen's back navigation.
 */
public final class BackStackStore {
    private final Map<Integer, Stack<Fragment>> stacks = new HashMap<>();
    private final Stack<Integer> menus = new Stack<>();
    /**
     * Starts at 0 and changes only in addFragment; removeTab and clear leave it as it was.
     */
    private int currentIndex;

    public void addFragment(int tabId, Fragment fragment) {
        Stack<Fragment> stack = stacks.get(tabId);
        if (stack == null) {
            stack = new Stack<>();
            stacks.put(tabId, stack);
        }
        stack.push(fragment);
        currentIndex = tabId;
    }

    /**
     * Null for a tab that has no fragments yet or was removed; stackFor returns an empty stack
     * instead.
     */
    public Stack<Fragment> getStack(int tabId) {
        return stacks.get(tabId);
    }

    /** The tab's stack, empty when nothing was added to it. */
    public Stack<Fragment> stackFor(int tabId) {
        Stack<Fragment> stack = stacks.get(tabId);
        // The empty stack is new on each call and is not stored, so pushing onto it changes
        // nothing here.
        return stack != null ? stack : new Stack<>();
    }

    public int getStackSize(int tabId) {
        Stack<Fragment> stack = stacks.get(tabId);
        return stack != null ? stack.size() : 0;
    }

    public int getTotalCount() {
        int count = 0;
        for (Stack<Fragment> stack : stacks.values()) {
            count += stack.size();
        }
        return count;
    }

    /** Whether the tab has fragments and the fragment manager still holds all of them. */
    public boolean hasPage(int tabId, FragmentManager fragmentManager) {
        Stack<Fragment> stack = stacks.get(tabId);
        if (stack == null || stack.isEmpty()) {
            return false;
        }
        for (Fragment fragment : stack) {
            // One fragment that is detached, or held by a different manager instance, makes the
            // whole tab count as missing.
            if (!fragment.isAdded() || fragment.getFragmentManager() != fragmentManager) {
                return false;
            }
        }
        return true;
    }

    /** The tab a fragment was last added to. */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public void removeTab(int tabId) {
        stacks.remove(tabId);
        menus.remove(Integer.valueOf(tabId));
    }

    /** Records a visit to the tab: it moves to the top of the visit order. */
    public void visitMenu(int tabId) {
        // Removing first keeps each id once: visits 1, 2, 1 leave the order [2, 1], not [1, 2, 1].
        menus.remove(Integer.valueOf(tabId));
        menus.push(tabId);
    }

    public int getMenuCount() {
        return menus.size();
    }

    /** Forgets the current tab's visit and returns the tab visited before it. */
    public int popMenu() {
        if (!menus.isEmpty()) {
            menus.pop();
        }
        // With the order [2, 1], popMenu drops 1 and returns 2. Called again, it drops 2 and
        // returns 0 because nothing is left.
        return menus.isEmpty() ? 0 : menus.peek();
    }

    public void clear() {
        stacks.clear();
        menus.clear();
    }
}
