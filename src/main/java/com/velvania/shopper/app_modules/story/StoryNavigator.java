/*
 * Lets a story page hand control to its host to change groups.
 */
package com.velvania.shopper.app_modules.story;

/**
 * Implemented by the activity hosting the story pages: moves to the next or previous story group.
 */
public interface StoryNavigator {
    void showNext();

    void showPrevious();
}
