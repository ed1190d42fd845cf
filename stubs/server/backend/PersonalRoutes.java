// Stand-in for the app's backend (not available): the paths of the personal screens.
package backend;

final class PersonalRoutes {

	static void register(Backend b) {
	}
}
