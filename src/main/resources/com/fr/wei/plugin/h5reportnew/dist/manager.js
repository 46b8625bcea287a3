(function () {
  function get(url, cb) {
    var xhr = new XMLHttpRequest();
    xhr.open('GET', url);
    xhr.onload = function () { var r = {}; try { r = JSON.parse(xhr.responseText); } catch (e) {} cb(xhr.status === 200 ? r : null); };
    xhr.onerror = function () { cb(null); };
    xhr.send();
  }
  var panel = document.createElement('div');
  panel.id = 'h5-manager';
  panel.innerHTML = '<h2>HTML5 settings</h2>'
    + '<p><label>Theme <select id="h5-theme"><option value="grid9">grid9</option><option value="list">list</option></select></label></p>'
    + '<p><label><input type="checkbox" id="h5-plan"> Join the product improvement plan</label></p>'
    + '<p>Version: <span id="h5-version"></span></p>'
    + '<p><button id="h5-save">Save</button> <span id="h5-status"></span></p>';
  document.body.appendChild(panel);
  var theme = document.getElementById('h5-theme'), plan = document.getElementById('h5-plan');
  var status = document.getElementById('h5-status');
  get('ReportServer?op=h5_manager&cmd=theme_get', function (r) {
    if (r && r.theme) { theme.value = r.theme; }
  });
  get('ReportServer?op=h5_manager&cmd=setting_get', function (r) {
    if (!r) { return; }
    plan.checked = r.isJoinProductPlan === true;
    document.getElementById('h5-version').textContent = r.h5Version || '';
  });
  document.getElementById('h5-save').onclick = function () {
    status.textContent = '';
    get('ReportServer?op=h5_manager&cmd=theme_save&theme=' + encodeURIComponent(theme.value), function (a) {
      get('ReportServer?op=h5_manager&cmd=setting_save&isJoinProductPlan=' + (plan.checked ? 'true' : 'false'), function (b) {
        status.textContent = a && b ? 'Saved' : 'Saving failed';
      });
    });
  };
})();
