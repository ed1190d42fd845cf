// Stand-in for the app's backend (not available): the paths of the exchange screens.
package backend;

final class ExchangeRoutes {

	static void register(Backend b) {
	}
}
