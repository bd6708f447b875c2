// Page script: reports the page's <video> sources to the app through window.ADAPTATION_HOLDER.
(function () {
  var holder = window.ADAPTATION_HOLDER;
  if (!holder) return;
  function report() {
    var list = [];
    var videos = document.querySelectorAll('video, video source');
    for (var i = 0; i < videos.length; i++) {
      var src = videos[i].currentSrc || videos[i].src;
      if (!src || src.indexOf('blob:') === 0) continue;
      list.push({ sourceUrl: src, name: src.split('/').pop().split('?')[0], mediaUrlList: [src] });
    }
    if (list.length === 0) return;
    holder.setParseBtnType('adapter', 'nativeBtn', 'home');
    holder.receiveJsParseResult(JSON.stringify({
      status: 'success', parseType: 'mp4', fromUrl: location.href, showDialog: false, dataList: list
    }));
  }
  window.checkUrlChanged = function (host, href) { report(); };
  document.addEventListener('DOMContentLoaded', report);
  if (document.readyState !== 'loading') report();
})();
