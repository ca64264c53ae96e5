// Run by WebViewClientHelper in the live game's controller page: answers the page's game data (LiveGameData's
// fields) for the app, or null while the page holds no game.
(function () {
    return window.mobileAppGetGameData ? window.mobileAppGetGameData() : null;
})();
