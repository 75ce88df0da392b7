package com.belsalin.activities.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * The view model HomeFragment asks for; the home screen keeps no state in it.
 */
public class HomeViewModel extends ViewModel {
}
