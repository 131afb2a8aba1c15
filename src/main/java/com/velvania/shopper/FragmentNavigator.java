package com.velvania.shopper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galnorel.bkmkitap.R;

import java.util.Stack;

/**
 * Keeps a fragment stack per tab and adds, shows and hides the fragments
 * of those stacks through the fragment manager.
 */
public final class FragmentNavigator {

    private final FragmentManager fragmentManager;
    private final BackStackStore history;
    private int currentMenu;

    public FragmentNavigator(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.history = new BackStackStore();
    }

    /**
     * Builds and commits one transaction for a single fragment; the fade animations apply only
     * when the target container is the main container, so other containers switch without
     * animation.
     */
    private final void attachFragment(int containerId, Fragment fragment) {
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        if (containerId == R.id.fragment_in_main) {
            transaction.setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            );
        }
        transaction.add(containerId, fragment);
        transaction.commit();
    }

    /**
     * The fragment is committed first and recorded in the tab's history after, so the history only
     * grows once the transaction has been started.
     */
    private final void attachAndRecord(int containerId, Fragment fragment, int tabId) {
        attachFragment(containerId, fragment);
        this.history.addFragment(tabId, fragment);
    }

    /**
     * Unlike pushFragment, this tags the fragment with its class simple name, so a later lookup by
     * tag finds the most recently added fragment of that class.
     */
    public final void showMainFragment(Fragment fragment, int tabId) {
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.add(
            R.id.fragment_in_main,
            fragment,
            fragment.getClass().getSimpleName()
        );
        transaction.commit();
        this.history.addFragment(tabId, fragment);
    }

    public final void clearHistory() {
        this.history.clear();
    }

    public final BackStackStore getHistory() {
        return this.history;
    }

    public final int getStackSize(int tabId) {
        return this.history.getStackSize(tabId);
    }

    public final int getTotalCount() {
        return this.history.getTotalCount();
    }

    /** Shows the fragments of the new tab and hides those of the current tab. */
    public final void switchStack(int currentTab, int newTab) {
        // Switching a tab to itself does nothing, so the same stack is never shown and then hidden
        // again.
        if (currentTab == newTab) {
            return;
        }
        // The new tab is shown before the current tab is hidden, one transaction per fragment; any
        // exception stops the remaining steps silently, which can leave both tabs partly visible.
        try{
                Stack<Fragment> newStack = this.history.getStack(newTab);
                // A tab with no recorded stack has nothing to show or hide and is skipped.
                if (newStack != null) {
                    for (Fragment fragment : newStack) {
                        FragmentTransaction ft = this.fragmentManager.beginTransaction();
                        ft.show(fragment);
                        ft.commit();
                    }
                }

                Stack<Fragment> current = this.history.getStack(currentTab);
                if (current != null) {
                    for (Fragment fragment : current) {
                        FragmentTransaction ft = this.fragmentManager.beginTransaction();
                        ft.hide(fragment);
                        ft.commit();
                    }
                }
        } catch (Exception ignored) {}
    }

    public final void pushFragment(Fragment fragment, int tabId, int containerId) {
        attachAndRecord(containerId, fragment, tabId);
    }

    /** Uses the selected tab and the main container for the arguments flagged in mask. */
    public static /* synthetic */ void pushFragment$default(
        FragmentNavigator fragmentNavigator,
        Fragment fragment,
        int tabId,
        int containerId,
        int mask,
        Object any
    ) {
        // Bit 2 stands for an omitted tabId, which then becomes the selected tab at the moment of
        // the call, not at construction.
        if ((mask & 2) != 0) {
            tabId = AppConfig2.INSTANCE.getSelectedTabId();
        }
        // Bit 4 stands for an omitted containerId, which then becomes the main container and so
        // also gets the fade animations.
        if ((mask & 4) != 0) {
            containerId = R.id.fragment_in_main;
        }
        fragmentNavigator.pushFragment(fragment, tabId, containerId);
    }

    /**
     * The fragment manager is passed along so the store can check the tab's fragments against what
     * the manager holds.
     */
    public final boolean hasPage(int tabId) {
        return this.history.hasPage(tabId, this.fragmentManager);
    }

    public final int getCurrentIndex() {
        return this.history.getCurrentIndex();
    }

    public final void removeTab(int tabId) {
        this.history.removeTab(tabId);
    }

    // start: the members the main screen calls (tab roots, tab switch, push and pop in a tab)

    public final void clear() {
        this.history.clear();
    }

    public final BackStackStore backStackStore() {
        return this.history;
    }

    /** Adds the tab's first fragment to the main container. */
    public final void addRoot(Fragment fragment, int menuId) {
        showMainFragment(fragment, menuId);
    }

    /** Hides the fragments of the left tab, shows the top one of the new tab and records the visit. */
    public final void switchMenu(int from, int to) {
        if (from != to) {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            Stack<Fragment> current = this.history.getStack(from);
            if (current != null) {
                for (Fragment fragment : current) {
                    transaction.hide(fragment);
                }
            }
            Stack<Fragment> next = this.history.getStack(to);
            if (next != null && !next.isEmpty()) {
                transaction.show(next.peek());
            }
            transaction.commit();
        }
        this.currentMenu = to;
        this.history.visitMenu(to);
    }

    /** Makes the tab current: later pushes go onto its stack. */
    public final void showMenu(int menuId) {
        this.currentMenu = menuId;
        this.history.visitMenu(menuId);
        Stack<Fragment> stack = this.history.getStack(menuId);
        if (stack != null && !stack.isEmpty()) {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            transaction.show(stack.peek());
            transaction.commit();
        }
    }

    /** Puts the fragment on top of the current tab, hiding the one below it. */
    public final void push(Fragment fragment) {
        push(fragment, 0);
    }

    /** Like push, with the given enter animation (0 for the default fade). */
    public final void push(Fragment fragment, int enterAnimation) {
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        if (enterAnimation != 0) {
            transaction.setCustomAnimations(enterAnimation, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        }
        Stack<Fragment> stack = this.history.getStack(this.currentMenu);
        if (stack != null && !stack.isEmpty()) {
            transaction.hide(stack.peek());
        }
        transaction.add(R.id.fragment_in_main, fragment);
        transaction.commit();
        this.history.addFragment(this.currentMenu, fragment);
    }

    /** Removes the top fragment of the tab and shows the one below; a tab's root stays. */
    public final void pop(int menuId) {
        Stack<Fragment> stack = this.history.getStack(menuId);
        if (stack == null || stack.size() < 2) {
            return;
        }
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.remove(stack.pop());
        if (menuId == this.currentMenu) {
            transaction.show(stack.peek());
        }
        transaction.commit();
    }

    public final int stackSize(int menuId) {
        return this.history.getStackSize(menuId);
    }

    /** How many tabs are in the visit history. */
    public final int menuStackSize() {
        return this.history.getMenuCount();
    }

    /** Leaves the current tab's visit and returns the tab to go back to. */
    public final int popMenu() {
        return this.history.popMenu();
    }
}
